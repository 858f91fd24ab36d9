// Stand-in for j$.util.DesugarTimeZone of the core library desugaring runtime (the j$ package is made at
// dex time and not served by Maven Central).
package j$.util;

import java.util.TimeZone;

/** The desugared form of TimeZone.getTimeZone: on this JVM, TimeZone itself answers. */
public final class DesugarTimeZone {
    private DesugarTimeZone() {
    }

    public static TimeZone getTimeZone(String id) {
        return TimeZone.getTimeZone(id);
    }
}

// Stand-in for the j$ desugar runtime's j$.util.DesugarTimeZone (core library desugaring renames
// java.util time-zone calls into the j$ package when it dexes the app; the served
// desugar_jdk_libs jar keeps them in java.util). Only getTimeZone, which common/CommonData.java calls.
package j$.util;

import java.util.TimeZone;

public final class DesugarTimeZone {
    private DesugarTimeZone() {
    }

    public static TimeZone getTimeZone(String id) {
        return TimeZone.getTimeZone(id);
    }
}

// Stand-in for com.google.devtools.build.android.desugar.runtime.ThrowableExtension, the desugar runtime
// class (not published on Maven Central).
package com.google.devtools.build.android.desugar.runtime;

/** The desugared form of Throwable.printStackTrace: on this JVM, the throwable prints itself. */
public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}

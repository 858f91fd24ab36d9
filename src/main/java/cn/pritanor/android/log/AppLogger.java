package cn.pritanor.android.log;

import cn.pritanor.android.logger.TraceRouteFileLoggingTree;
import timber.log.Timber;

/**
 * The older versions' log entry point. It hands every message on to Timber, as the main version
 * logs; between plantTraceRouteLogTree and uprootTraceRouteLogTree, messages carry the "TraceRoute"
 * tag that the trace route file tree keeps.
 */
public final class AppLogger {

    private static final String TRACE_ROUTE_TAG = "TraceRoute";

    private static boolean tracingRoute;

    /** The tree this class planted; null when none or when the application had one already. */
    private static Timber.Tree traceRouteTree;

    private AppLogger() {
    }

    public static synchronized void plantTraceRouteLogTree() {
        tracingRoute = true;
        for (Timber.Tree tree : Timber.forest()) {
            if (tree instanceof TraceRouteFileLoggingTree) {
                return;
            }
        }
        traceRouteTree = new TraceRouteFileLoggingTree();
        Timber.plant(traceRouteTree);
    }

    public static synchronized void uprootTraceRouteLogTree() {
        tracingRoute = false;
        if (traceRouteTree != null) {
            Timber.uproot(traceRouteTree);
            traceRouteTree = null;
        }
    }

    private static Timber.Tree tree() {
        return tracingRoute ? Timber.tag(TRACE_ROUTE_TAG) : Timber.asTree();
    }

    public static void v(String message, Object... args) {
        tree().v(message, args);
    }

    public static void d(String message, Object... args) {
        tree().d(message, args);
    }

    public static void i(String message, Object... args) {
        tree().i(message, args);
    }

    public static void w(String message, Object... args) {
        tree().w(message, args);
    }

    public static void e(String message, Object... args) {
        tree().e(message, args);
    }

    public static void e(Throwable t, String message, Object... args) {
        tree().e(t, message, args);
    }
}

package cn.pritanor.android.util;

public class ClickUtils {
    private static long lastClickTime;

    /**
     * Returns false when called within one second of the previous call; every call, including a
     * rejected one, resets the timer.
     */
    /** The opposite of isNotDoubleClick, which it calls: a tap within a second of the last one. */
    public static boolean isDoubleClick() {
        return !isNotDoubleClick();
    }

    public static synchronized boolean isNotDoubleClick() {
        long time = System.currentTimeMillis();
        final long timeD = time - lastClickTime;
        boolean isNotDoubleClick = timeD > 1 * 1000;
        lastClickTime = time;
        return isNotDoubleClick;
    }
}

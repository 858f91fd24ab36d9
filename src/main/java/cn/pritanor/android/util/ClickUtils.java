package cn.pritanor.android.util;

public class ClickUtils {
    private static long lastClickTime;

    /**
     * Returns false when called within one second of the previous call; every call, including a
     * rejected one, resets the timer.
     */
    public static synchronized boolean isNotDoubleClick() {
        long time = System.currentTimeMillis();
        final long timeD = time - lastClickTime;
        boolean isNotDoubleClick = timeD > 1 * 1000;
        lastClickTime = time;
        return isNotDoubleClick;
    }
}

/*
 * Throttles clicks globally: isDoubleClick reports whether the previous call came within 500 ms.
 * One static timestamp is shared by every caller, and the method is synchronized so concurrent
 * calls are serialized.
 */
package com.pelvizo.exercise.util;

public class NoDoubleClickUtils {
    private static long lastClickTime;
    private static final int SPACE_TIME = 500;

    public static void initLastClickTime() {
        lastClickTime = 0;
    }

    public static synchronized boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean doubleClick;
        // Only a gap strictly over 500 ms counts as a new click. For example, calls at 1000 and
        // 1500 ms give true on the second call. The timestamp is updated even when the click is
        // rejected.
        if (currentTime - lastClickTime > SPACE_TIME) {
            doubleClick = false;
        } else {
            doubleClick = true;
        }
        lastClickTime = currentTime;
        return doubleClick;
    }
}

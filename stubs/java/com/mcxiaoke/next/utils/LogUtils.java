// Stand-in for android-next's LogUtils (library not served here): logs through android.util.Log;
// the file variant (fe) logs the same way.
package com.mcxiaoke.next.utils;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void fe(String tag, Throwable error) {
        Log.e(tag, "", error);
    }
}

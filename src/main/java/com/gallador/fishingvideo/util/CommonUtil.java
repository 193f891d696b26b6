package com.gallador.fishingvideo.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.gallador.fishingvideo.AppContext;

import java.util.UUID;

/**
 * Small helpers used across the app: debug logging, short toasts, stack traces and the device id.
 */
public class CommonUtil {

    private static final String TAG = CommonUtil.class.getSimpleName();

    /**
     * Logs at debug level, only while AppContext.DEBUG is on.
     */
    public static void logD(String msg) {
        // The caller still builds the message string when DEBUG is off.
        if (AppContext.DEBUG) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Shows the message to the user in a short Toast.
     */
    public static void notify(Context context, String msg) {
        // Toast needs a Looper thread, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void printTrace(Throwable e) {
        // Writes to standard error rather than through Log, whatever DEBUG is.
        e.printStackTrace();
    }

    /**
     * A new random id on every call; AppContext calls it once per process and keeps the result.
     */
    public static String generateUUID(Context context) {
        return UUID.randomUUID().toString();
    }

}

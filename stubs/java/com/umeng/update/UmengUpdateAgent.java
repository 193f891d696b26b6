// Stand-in for Umeng update's UmengUpdateAgent (service not rebuilt here): a check always finds no
// newer version and tells the listener set at that time, if any, on the main thread
// (UpdateStatus.No, null response). The other settings are kept and do nothing else.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UmengUpdateAgent {

    private static UmengUpdateListener sListener;
    private static boolean sUpdateOnlyWifi;
    private static boolean sUpdateAutoPopup;

    private UmengUpdateAgent() {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        sUpdateOnlyWifi = onlyWifi;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        sUpdateAutoPopup = autoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        sListener = listener;
    }

    public static void update(Context context) {
        final UmengUpdateListener listener = sListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUpdateReturned(UpdateStatus.No, null);
            }
        });
    }

    public static void forceUpdate(Context context) {
        update(context);
    }

    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
    }
}

/*
 * Owns a worker pool created by ThreadUtils.newFixedThreadPool(TAG, 2) and a Handler on the main
 * looper. Work submitted through submit runs off the UI thread, while request callbacks are posted
 * back to the UI thread. cancel shuts both down; afterwards submit returns null, callbacks are
 * dropped, and nothing shown recreates them.
 */
package com.gallador.fishingvideo.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mcxiaoke.next.utils.LogUtils;
import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.util.ThreadUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class WebImageLoader {

    private static final String TAG = WebImageLoader.class.getSimpleName();
    private static final boolean DEBUG = false;

    private Context mContext;
    private Handler mUiHandler;
    private ExecutorService mExecutor;

    public WebImageLoader(Context context) {
        mContext = context;
        ensureHandler();
        ensureExecutor();
    }

    private void destroyExecutor() {
        if (mExecutor != null) {
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    private void destroyHandler() {
        if (mUiHandler != null) {
            mUiHandler.removeCallbacksAndMessages(null);
            mUiHandler = null;
        }
    }

    private void ensureExecutor() {
        // Also replaces a pool that was shut down.
        if (mExecutor == null || mExecutor.isShutdown()) {
            mExecutor = ThreadUtils.newFixedThreadPool(TAG, 2);
        }
    }

    private void ensureHandler() {
        if (mUiHandler == null) {
            mUiHandler = new Handler(Looper.getMainLooper());
        }
    }

    private AppContext getApp() {
        return AppContext.get(mContext);
    }

    /**
     * Posts the callback so onImageResult runs on the main thread; a null info or a cancelled
     * loader skips it.
     */
    private void safeInvokeCallback(final ImageRequestInfo info) {
        if (info != null) {
            final Runnable callbackTask = new Runnable() {
                @Override
                public void run() {
                    LogUtils.v(TAG, "loadImage invoke callback");
                    info.onCallback();
                }
            };
            if (mUiHandler != null) {
                mUiHandler.post(callbackTask);
            }
        }
    }

    private <T> Future<T> submit(Callable<T> task) {
        return mExecutor != null ? mExecutor.submit(task) : null;
    }
    /**
     * shutdownNow interrupts running tasks and discards queued ones, and
     * removeCallbacksAndMessages(null) drops callbacks not yet delivered.
     */
    public void cancel() {
        destroyExecutor();
        destroyHandler();
    }
}

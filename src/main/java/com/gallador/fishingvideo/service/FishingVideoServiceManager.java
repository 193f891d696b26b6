/*
 * Static helpers that start FishingVideoService with a request type packed into the intent.
 * doSomething also attaches the caller's Messenger, while doCacheCategoryInfo sends only the
 * category-check type.
 */
package com.gallador.fishingvideo.service;

import android.content.Context;
import android.content.Intent;
import android.os.Messenger;
import android.util.Log;

/**
 * service 管理类
 */
public final class FishingVideoServiceManager {
    private final static String TAG = FishingVideoServiceManager.class.getSimpleName();

    public static void doSomething(Context context, int type, Messenger messenger) {

        Intent intent = new Intent(context, FishingVideoService.class);
        intent.putExtra(FishingVideoServiceConstants.EXTRA_TYPE, type);
        intent.putExtra(FishingVideoServiceConstants.EXTRA_MESSENGER, messenger);
        Log.d(TAG, "doFetchTimeline() type=" + type);
        context.startService(intent);
    }

    public static void doCacheCategoryInfo(Context context) {
        Intent intent = new Intent(context, FishingVideoService.class);
        // No messenger extra is added, so the service skips its messenger assignment for this
        // intent.
        intent.putExtra(FishingVideoServiceConstants.EXTRA_TYPE, FishingVideoServiceConstants.TYPE_CHECK_UPDATE_CATEGORY_INFO);
        context.startService(intent);
    }
}

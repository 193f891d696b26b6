/*
 * Runs as an IntentService that refreshes video category data in the background. onHandleIntent
 * reads the request type from the intent, and for the category-check type it calls
 * initVideoCategoryData. That method first pushes any disk-cached big and detail category lists
 * into the global holder. It then asks the API for fresh data when a cache is missing or empty, or
 * when the preferences say it is due. The big and detail lists are fetched separately, and each
 * has its own attempt counter, shared by its request method and its error callback, so a failure
 * re-enters the request until three attempts are spent.
 */
package com.gallador.fishingvideo.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Messenger;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.api.model.X_BigCategoryList;
import com.gallador.fishingvideo.api.model.X_DetailCategoryList;
import com.gallador.fishingvideo.controller.CacheController;
import com.gallador.fishingvideo.controller.CommonBiz;
import com.gallador.fishingvideo.controller.DataHolder;
import com.gallador.fishingvideo.controller.PreferenceController;
import com.gallador.fishingvideo.model.SimpleResult;
import com.gallador.fishingvideo.util.CommonUtil;

import java.util.List;

/**
 * 后台服务
 */
public class FishingVideoService extends IntentService {

    private final static String TAG = FishingVideoService.class.getSimpleName();
    /**
     * Set only when the intent carries the messenger extra, so an intent without one leaves the
     * previous value in place.
     */
    private Messenger messenger;
    /**
     * Last request type read, or -1 when the intent has no type extra.
     */
    private int type;

    /**
     * No-argument constructor the system uses to create the service; it names the worker thread.
     */
    public FishingVideoService() {
        super("FishingVideoService");
    }

    /**
     * Creates an IntentService.  Invoked by your subclass's constructor.
     *
     * @param name Used to name the worker thread, important only for debugging.
     */
    public FishingVideoService(String name) {
        super(name);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent gets no work.
        if (intent != null) {
            if (intent.hasExtra(FishingVideoServiceConstants.EXTRA_MESSENGER)) {
                messenger = intent.getParcelableExtra(FishingVideoServiceConstants.EXTRA_MESSENGER);
            }
            type = intent.getIntExtra(FishingVideoServiceConstants.EXTRA_TYPE, -1);
            CommonUtil.logD("onHandleIntent() type=" + type);
            // Only TYPE_CHECK_UPDATE_CATEGORY_INFO (100) starts work; any other value, including
            // the -1 default, falls to the default branch and does nothing.
            switch (type) {
                case FishingVideoServiceConstants.TYPE_CHECK_UPDATE_CATEGORY_INFO: {
                    initVideoCategoryData();
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Attempts already made for the big category request in the current refresh; reset at the
     * start of initVideoCategoryData and capped by MAXTIMES_REQUESTCATEGORY_BIG.
     */
    private int RETRYTIMES_REQUESTCATEGORY_BIG = 0;
    private static final int MAXTIMES_REQUESTCATEGORY_BIG = 3;
    private int RETRYTIMES_REQUESTCATEGORY_DETAIL = 0;
    private static final int MAXTIMES_REQUESTCATEGORY_DETAIL = 3;

    /**
     * 初始化视频分类数据
     */
    void initVideoCategoryData() {
        // Both counters are reset here so each refresh gets its full three attempts; without this,
        // a second intent after three failures would send no request at all.
        RETRYTIMES_REQUESTCATEGORY_BIG = 0;
        RETRYTIMES_REQUESTCATEGORY_DETAIL = 0;
        CacheController mCacheController = AppContext.get().getCacheController();
        DataHolder.getInstance();
        PreferenceController mPreferenceController = AppContext.get().getPreferenceController();

        // Cached lists are loaded first so the global holder has data even if the network refresh
        // fails.
        X_BigCategoryList bigCategoryList = mCacheController.loadBigTypeDiscCache();
        List<X_DetailCategoryList> detailCategoryList = mCacheController.loadDetailTypeDiscCache();

        if (bigCategoryList != null) {
            //写入到全局变量
            CommonBiz.setDataHolderBigCategory(bigCategoryList);
        }
        if (detailCategoryList != null) {
            CommonBiz.setDataHolderDetailCategory(detailCategoryList);
        }
        //判断大分类
        if (bigCategoryList == null                                                     //本地请求不到数据
                || bigCategoryList.list == null                                         //本地请求不到数据
                || bigCategoryList.list.isEmpty()) {                                    //本地请求不到数据
            // A missing or empty cache forces a fetch whatever the preference says; a filled cache
            // is refreshed only when isBigCategoryDataNeedUpdate reports it as due.
            requestBigCategoryInfo();
        } else {
            if (mPreferenceController.isBigCategoryDataNeedUpdate()) {
                requestBigCategoryInfo();
            }
        }

        //判断子分类
        if (detailCategoryList == null                                                  //本地请求不到数据
                || detailCategoryList.isEmpty()) {                                      //本地请求不到数据
            // Same rule as for the big list: an absent or empty cache always fetches, otherwise
            // the preference decides.
            requestDetailCategoryInfo();
        } else {
            if (mPreferenceController.isDetailCategoryDataNeedUpdate()) {
                requestDetailCategoryInfo();
            }
        }
    }

    /**
     * 请求大分类
     * requestBigCategoryInfo
     */
    void requestBigCategoryInfo() {
        // Worked count: the first call moves the counter from 0 to 1 and sends. Two failures raise
        // it to 2 and then 3. The fourth call finds 3 < 3 false and stops, so there are at most
        // three requests per refresh.
        if (RETRYTIMES_REQUESTCATEGORY_BIG < MAXTIMES_REQUESTCATEGORY_BIG) {
            RETRYTIMES_REQUESTCATEGORY_BIG++;
            Response.Listener<SimpleResult> responseListener = new Response.Listener<SimpleResult>() {
                @Override
                public void onResponse(SimpleResult sr) {
                    // A response that arrives but reports failure is treated like a network error
                    // and uses up another attempt.
                    if (sr.isSuc()) {
                        X_BigCategoryList x = (X_BigCategoryList) sr.getObjectContent();
                        requestBigCategoryOk(x, true);
                    } else {
                        requestBigCategoryError(new Exception("请求数据失败"), false);
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    requestBigCategoryError(new Exception("请求数据失败"), false);
                }

            };
            // The request is asynchronous, so this method returns before either listener runs.
            AppContext.mFishingVideoApi.getBigCategoryListRequest(responseListener, errorListener);
        }
    }

    protected void requestBigCategoryOk(X_BigCategoryList x, boolean b) {
        CommonBiz.updateBigCategoryData(x);
    }

    protected void requestBigCategoryError(Exception exception, boolean b) {
        // Retries by re-entering the request method, which stops once the attempt counter reaches
        // the cap.
        requestBigCategoryInfo();
    }

    /**
     * 请求子分类
     * requestDetailCategoryInfo
     */
    void requestDetailCategoryInfo() {
        // Same three-attempt scheme as the big list, but with its own counter, so failures of one
        // list don't use up the other's attempts.
        if (RETRYTIMES_REQUESTCATEGORY_DETAIL < MAXTIMES_REQUESTCATEGORY_DETAIL) {
            RETRYTIMES_REQUESTCATEGORY_DETAIL++;
            Response.Listener<SimpleResult> responseListener = new Response.Listener<SimpleResult>() {
                @Override
                public void onResponse(SimpleResult sr) {
                    if (sr.isSuc()) {
                        List<X_DetailCategoryList> x = (List<X_DetailCategoryList>) sr.getObjectContent();
                        requestDetailCategoryOk(x, true);
                    } else {
                        requestDetailCategoryError(new Exception("请求数据失败"), false);
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    requestDetailCategoryError(new Exception("请求数据失败"), false);
                }

            };
            AppContext.mFishingVideoApi.getAllDetailCategoryListRequest(responseListener, errorListener);
        }
    }

    protected void requestDetailCategoryOk(List<X_DetailCategoryList> x, boolean b) {
        CommonBiz.updateDetailCategoryData(x);
    }

    protected void requestDetailCategoryError(Exception exception, boolean b) {
        // Retry path for detail categories, bounded by RETRYTIMES_REQUESTCATEGORY_DETAIL.
        requestDetailCategoryInfo();
    }

}

/*
 * Process-wide singleton holding category data for lookups: one map from big-category id to its
 * category and one from parent type id to its detail category list. The put methods replace each
 * map's whole contents, and the getters return the live maps, so callers see later changes. A
 * static atomic counter issues increasing ids starting at 10001. The maps are plain HashMaps that
 * this class accesses without a lock.
 */
package com.gallador.fishingvideo.controller;

import com.gallador.fishingvideo.api.model.BigVideoCategory;
import com.gallador.fishingvideo.api.model.DetailVideoCategory;
import com.gallador.fishingvideo.api.model.X_BigCategoryList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 主要显现业务用Cache
 *
 */

public final class DataHolder {
    private static final String TAG = DataHolder.class.getSimpleName();

    public static DataHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created when SingletonHolder is first loaded, which happens on the
     * first getInstance call.
     */
    static class SingletonHolder {
        public static final DataHolder INSTANCE = new DataHolder();
    }

    private volatile static AtomicInteger sAutoCounter = new AtomicInteger(10000);

    /**
     * incrementAndGet returns the new value, so the first call gives 10001 and the next 10002;
     * concurrent callers get distinct ids until the int wraps.
     */
    public static int getAutoId() {
        return sAutoCounter.incrementAndGet();
    }

    private long mImageCacheSize = -1;

    private final Object mLock = new Object();

    //大分类数据Map
    private Map<String,BigVideoCategory> mBigCategoryMap = new HashMap<String,BigVideoCategory>();
    //小分类数据Map
    private Map<String,List<DetailVideoCategory>> mDetailCategoryMap = new HashMap<String,List<DetailVideoCategory>>();



    public void clearBigCategoryList(){
        mBigCategoryMap.clear();
    }

    public void clearDetailCategoryList(){
        mDetailCategoryMap.clear();
    }

    /**
     * Clearing first drops ids missing from the new list; a duplicate id keeps the last category,
     * and a null big or big.list throws NullPointerException.
     */
    public void putBigCategoryMap(X_BigCategoryList big){
        clearBigCategoryList();
        for (BigVideoCategory c: big.list){
            mBigCategoryMap.put(c.id, c);
        }
    }

    public Map<String,BigVideoCategory> getBigCategoryMap(){
        return mBigCategoryMap;
    }

    public  void putDetailCategoryMap(Map<String,List<DetailVideoCategory>> detailCategoryMap){
        clearDetailCategoryList();
        for (String pid:detailCategoryMap.keySet()){
            mDetailCategoryMap.put(pid,detailCategoryMap.get(pid));
        }
    }

    public  Map<String,List<DetailVideoCategory>> getDetailCategoryMap(){
        return mDetailCategoryMap;
    }


    /**
     * Returns null for an unknown ptypeid, and also for a known key whose stored list is null.
     */
    public List<DetailVideoCategory> getDetailCategory(String ptypeid){
        if (mDetailCategoryMap.containsKey(ptypeid)){
            return mDetailCategoryMap.get(ptypeid);
        }
        return null;

    }
}

/*
 * Two-level cache for the app's API models. A shared MemoryCache holds objects under string keys,
 * while a DiscCache in the ".data" directory holds JSON text for the category lists. Typed put/get
 * pairs for the recommend, album and big-category models map fixed keys onto the generic memory
 * methods, and the load/save pairs for disc serialize with Gson through JsonUtils. Memory writes
 * and clear take one static lock shared by every instance, while memory reads and disc calls take
 * no lock.
 */
package com.gallador.fishingvideo.controller;

import com.google.gson.reflect.TypeToken;
import com.mcxiaoke.next.cache.DiscCache;
import com.mcxiaoke.next.cache.IDiscCache;
import com.mcxiaoke.next.cache.MemoryCache;
import com.mcxiaoke.next.utils.StringUtils;
import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.api.model.X_AlbumList;
import com.gallador.fishingvideo.api.model.X_BigCategoryList;
import com.gallador.fishingvideo.api.model.X_DetailCategoryList;
import com.gallador.fishingvideo.api.model.X_RecommendModel;
import com.gallador.fishingvideo.model.IApplication;
import com.gallador.fishingvideo.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class CacheController implements IApplication {

	public final static String TAG = CacheController.class.getSimpleName();
    public final static String DISC_CACHE_DIR_NAME_DEFAULT = ".data";
    private DiscCache mDiscCache;

	/**
	 * Builds a file-style key: name "hot" gives "stream_hot.json", and getPostKey(42) gives
	 * "post_42.json".
	 */
	public static String getStreamKey(String name) {
		return String.format("stream_%1$s.json", name);
	}

	public static String getPostKey(int id) {
		return String.format("post_%1$d.json", id);
	}

	/**
	 * Static, so every CacheController instance synchronizes on the same monitor, not only this
	 * one.
	 */
	private static final Object mLock = new Object();

	private AppContext mApp;
	private MemoryCache mMemoryCache;

    public static String BIG_TYPE_DATA_CACHE_KEY = "big_type_cache.dat";
    public static String DETAIL_TYPE_CACHE_KEY = "detail_type_cache.dat";


	public CacheController(AppContext app) {
		this.mApp = app;
		this.mMemoryCache = MemoryCache.getDefault();
        this.mDiscCache =  new DiscCache(app, DISC_CACHE_DIR_NAME_DEFAULT, 0);
        DiscCache.setDebug(false);
	}

	@Override
	public AppContext getApp() {
		return this.mApp;
	}

	public Object get(String key) {
		return this.mMemoryCache.get(key);
	}

	public <T> T get(String key, Class<T> type) {
		return this.mMemoryCache.get(key, type);
	}

	public void clear() {
		synchronized (mLock) {
			this.mMemoryCache.clear();
		}
	}

	public Object remove(String key) {
		synchronized (mLock) {
			return this.mMemoryCache.remove(key);
		}
	}

	public Object put(String key, Object value) {
		synchronized (mLock) {
			return this.mMemoryCache.put(key, value);
		}
	}


    public void putRecommendModel(X_RecommendModel x_recommendmodel) {
        put("RecommendModel", x_recommendmodel);
    }

    public X_RecommendModel getRecommendModel() {
        return get("RecommendModel", X_RecommendModel.class);
    }

    public void putAlbumList(X_AlbumList x_albumlist) {
        put("X_AlbumList", x_albumlist);
    }

    public X_AlbumList getAlbumList() {
        return get("X_AlbumList", X_AlbumList.class);
    }

    public X_BigCategoryList getBigCategoryList() {
        return get("X_BigCategoryList", X_BigCategoryList.class);
    }

    public void putBigCategoryList(X_BigCategoryList x_bigcategorylist){
        put("X_BigCategoryList", x_bigcategorylist);
    }

    public IDiscCache getDiscCache() {
        return mDiscCache;
    }

    /**
     * Returns null when no entry exists or the stored string is empty; otherwise Gson parses it,
     * so malformed JSON surfaces as a Gson parse exception rather than null.
     */
    public X_BigCategoryList loadBigTypeDiscCache() {
        X_BigCategoryList x_biglist = null;
        String jsonString = getDiscCache().get(BIG_TYPE_DATA_CACHE_KEY);
        if (StringUtils.isNotEmpty(jsonString)) {
            x_biglist = JsonUtils.getGson().fromJson(jsonString,
                    X_BigCategoryList.class);
        }
        return x_biglist;

    }

    /**
     * A null model or a null list is skipped, so such input never replaces the cached copy; the
     * old entry is removed before the new JSON is written.
     */
    public void saveBigTypeDiscCache(X_BigCategoryList bigCategoryList){
        if (bigCategoryList != null && bigCategoryList.list != null) {
            getDiscCache().remove(BIG_TYPE_DATA_CACHE_KEY);
            getDiscCache().put(BIG_TYPE_DATA_CACHE_KEY, bigCategoryList.jsonString());
        }
    }

    public List<X_DetailCategoryList> loadDetailTypeDiscCache() {
        List<X_DetailCategoryList> x_detailCategoryListList = null;
        String jsonString = getDiscCache().get(DETAIL_TYPE_CACHE_KEY);
        if (StringUtils.isNotEmpty(jsonString)) {
            // TypeToken captures the generic List<X_DetailCategoryList> type, which a plain Class
            // literal cannot express, so Gson builds elements of the right class instead of
            // generic maps.
            Type type =  new TypeToken<List<X_DetailCategoryList>>(){}.getType();
             x_detailCategoryListList = JsonUtils.getGson().fromJson(jsonString, type);
        }
        return x_detailCategoryListList;

    }

    /**
     * A null or empty list leaves the previous disc entry untouched; clearDetailTypeDiscCache is
     * the way to drop it.
     */
    public void saveDetailTypeDiscCache(List<X_DetailCategoryList> detailCategoryLists) {
        if (detailCategoryLists != null && !detailCategoryLists.isEmpty()) {
            Type type =  new TypeToken<List<X_DetailCategoryList>>(){}.getType();
            getDiscCache().put(DETAIL_TYPE_CACHE_KEY, JsonUtils.getGson().toJson(detailCategoryLists,type) );
        }
    }

    public void clearDetailTypeDiscCache(){
        getDiscCache().remove(DETAIL_TYPE_CACHE_KEY);
    }

}

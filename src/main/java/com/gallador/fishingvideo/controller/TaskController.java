/*
 * Runs the app's cache reads and writes as background tasks on the shared default TaskQueue and
 * returns the queue's task id string. Every add overload ends in getPool().add. A Runnable is
 * wrapped in a Callable that returns true, and a Callable with a callback is wrapped in a
 * SimpleTaskCallback that forwards results. The do* methods build Callables that look in the
 * in-memory CacheController first, fall back to disk storage, and set fromCache on whatever they
 * find. The caller object is handed to the queue with each task, and cancelAll takes the same kind
 * of object.
 */
package com.gallador.fishingvideo.controller;

import android.os.Bundle;

import com.mcxiaoke.next.task.SimpleTaskCallback;
import com.mcxiaoke.next.task.TaskCallback;
import com.mcxiaoke.next.task.TaskQueue;
import com.mcxiaoke.next.utils.AssertUtils;
import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.api.model.X_AlbumList;
import com.gallador.fishingvideo.api.model.X_BigCategoryList;
import com.gallador.fishingvideo.api.model.X_DetailCategoryList;
import com.gallador.fishingvideo.api.model.X_RecommendModel;
import com.gallador.fishingvideo.db.AppDataStore;
import com.gallador.fishingvideo.model.IApplication;
import com.gallador.fishingvideo.util.CommonUtil;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements IApplication by returning the AppContext given to the constructor; every task body
 * reaches the caches and AppDataStore through getApp(), so that context must be set by the time a
 * task runs.
 */
public class TaskController implements IApplication {
    public static final String TAG = TaskController.class.getSimpleName();

    private AppContext mApp = null;

    public TaskController(AppContext app) {
        mApp = app;
    }

    /**
     * Passes args to AssertUtils.noNullElements before anything is queued; the save methods and
     * doGetRecommendCache call it with the model and caller they were given.
     */
    private void checkArguments(Object[] args) {
        AssertUtils.noNullElements(args);
    }

    @Override
    public AppContext getApp() {
        return mApp;
    }

    /**
     * Each call returns TaskQueue.getDefault(), so every add overload and cancelAll here work on
     * one shared queue.
     */
    private TaskQueue getPool() {
        return TaskQueue.getDefault();
    }

    /**
     * The Runnable's own outcome is dropped: the task reports true whenever run() returns without
     * throwing, and no callback is attached.
     */
    public <Caller> String add(final Runnable runnable, Caller caller) {
        // 把Runnable转换成Callable任务
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                runnable.run();
                return true;
            }
        };
        return getPool().add(callable, caller);
    }

    /**
     * Uses the AppContext as the caller, so this task is grouped with the app rather than with a
     * screen.
     */
    public <Result> String add(final Callable<Result> callable) {
        return add(callable, null, getApp());
    }

    /**
     * Queues the Callable with no callback, so its result is discarded.
     */
    public <Result, Caller> String add(final Callable<Result> callable, Caller caller) {
        return add(callable, null, caller);
    }

    @SuppressWarnings("unused")
    public <Result, Caller> String add(final Callable<Result> callable,
            final TaskCallback<Result> taskCallback, Caller caller) {
        // Forwards to taskCallback only when it is non-null, so callers may pass null and the task
        // still runs.
        SimpleTaskCallback<Result> simpleTaskCallback = new SimpleTaskCallback<Result>() {
            @Override
            public void onTaskFailure(Throwable t, Bundle extras) {
                if (taskCallback != null) {
                    taskCallback.onTaskFailure(t, extras);
                }
                if (!(t instanceof IOException)) {

                }
            }

            @Override
            public void onTaskSuccess(Result result, Bundle extras) {
                if (taskCallback != null) {
                    taskCallback.onTaskSuccess(result, extras);
                }
            }
        };
        return getPool().add(callable, simpleTaskCallback, caller);
    }

    /**
     * Returns the count the queue reports for tasks registered under this caller.
     */
    public <Caller> int cancelAll(Caller caller) {
        return getPool().cancelAll(caller);
    }

    /**
     * Writes only to AppDataStore, not to the in-memory CacheController, so doGetRecommendCache
     * reaches this copy through its disk fallback.
     */
    public String doSaveRecommendDiscCache(final X_RecommendModel x,
            final Object caller) {
        checkArguments(new Object[] {x, caller});

        return add(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                getApp().getAppDataStore().putRecommendModel(x);
                return true;
            }
        }, caller);
    }

    public String doGetRecommendCache(
            SimpleTaskCallback<X_RecommendModel> simpleTaskCallback, Object caller) {
        CommonUtil.logD("doGetRecommendCache");
        checkArguments(new Object[] {caller});
        return add(new Callable<X_RecommendModel>() {
            @Override
            public X_RecommendModel call() throws Exception {
                // Memory cache first; the data store is read only when the cached model is null.
                CacheController mCacheController = getApp().getCacheController();
                CommonUtil.logD("doGetRecommendCache1");
                X_RecommendModel x = mCacheController.getRecommendModel();
                CommonUtil.logD("doGetRecommendCache2");
                if (x == null) {
                    AppDataStore mAppDataStore = getApp().getAppDataStore();
                    x = mAppDataStore.getRecommendModel();
                    CommonUtil.logD("doGetRecommendCache3");
                }
                // fromCache is set only on a found model; when neither source has one, the
                // callback receives null.
                if (x != null) {
                    x.fromCache = true;
                }
                CommonUtil.logD("doGetRecommendCache4");
                return x;
            }
        }, simpleTaskCallback, caller);
    }

    public String doSaveAlbumListDiscCache(final X_AlbumList mAlbumList,
            final Object caller) {
        checkArguments(new Object[] {mAlbumList, caller});

        return add(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                getApp().getAppDataStore().putAlbumList(mAlbumList);
                return true;
            }
        }, caller);
    }

    public String doGetAlbumListCache(
            SimpleTaskCallback<X_AlbumList> simpleTaskCallback, Object caller) {
        return add(new Callable<X_AlbumList>() {

            @Override
            public X_AlbumList call() throws Exception {
                CacheController mCacheController = getApp().getCacheController();
                X_AlbumList x = mCacheController.getAlbumList();
                if (x == null) {
                    AppDataStore mAppDataStore = getApp().getAppDataStore();
                    x = mAppDataStore.getAlbumList();
                }
                if (x != null) {
                    x.fromCache = true;
                }
                return x;
            }
        }, simpleTaskCallback, caller);
    }

    /**
     * Unlike the recommend and album reads, the fallback here is the CacheController's own disk
     * cache, which is where doSaveBigCategoryListDiscCache writes.
     */
    public String doGetBigCategoryListCache(
            SimpleTaskCallback<X_BigCategoryList> simpleTaskCallback, Object caller) {
        return add(new Callable<X_BigCategoryList>() {

            @Override
            public X_BigCategoryList call() throws Exception {
                CacheController mCacheController = getApp().getCacheController();
                X_BigCategoryList x = mCacheController.getBigCategoryList();
                if (x == null) {
                    x = mCacheController.loadBigTypeDiscCache();
                }
                if (x != null) {
                    x.fromCache = true;
                }
                return x;
            }
        }, simpleTaskCallback, caller);
    }

    public String doSaveBigCategoryListDiscCache(final X_BigCategoryList mBigCategoryList,
            final Object caller) {
        checkArguments(new Object[] {mBigCategoryList, caller});

        return add(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                getApp().getCacheController().saveBigTypeDiscCache(mBigCategoryList);
                return true;
            }
        }, caller);
    }

    /**
     * Reads only the disk cache, with no memory lookup, and sets no fromCache flag; the list
     * passed to the callback may be null.
     */
    public String doGetDetailCategoryListCache(
            SimpleTaskCallback<List<X_DetailCategoryList>> simpleTaskCallback, Object caller) {
        return add(new Callable<List<X_DetailCategoryList>>() {

            @Override
            public List<X_DetailCategoryList> call() throws Exception {
                CacheController mCacheController = getApp().getCacheController();
                List<X_DetailCategoryList> x = mCacheController.loadDetailTypeDiscCache();

                return x;
            }
        }, simpleTaskCallback, caller);
    }
}

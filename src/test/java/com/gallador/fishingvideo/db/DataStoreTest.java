/*
 * Tests the storage layer: SQLite read marks, the key-value store, the memory and disc layers of
 * the cache controller, and cache loads that the task controller runs and delivers back. Every
 * test works through AppContext.get(). setUp clears the cache controller so a model cached by an
 * earlier test is not returned here. The JSON fixtures are parsed with the models' own fromJson,
 * and jsonString is used to compare models after a round trip.
 */
package com.gallador.fishingvideo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.TestSupport;
import com.gallador.fishingvideo.api.model.X_BigCategoryList;
import com.gallador.fishingvideo.api.model.X_DetailCategoryList;
import com.gallador.fishingvideo.controller.CacheController;
import com.gallador.fishingvideo.controller.TaskController;
import com.mcxiaoke.next.task.SimpleTaskCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

    /**
     * Two big categories with ids "1" and "-3", each with a thumb and a normal image; the second
     * one's normalimage "n3" is checked after a disc round trip.
     */
    private static final String BIG = "{\"list\":[{\"id\":\"1\",\"name\":\"钓法技巧\",\"desc\":\"d1\","
            + "\"imageinfo\":{\"thumbimage\":\"t1\",\"normalimage\":\"n1\"}},{\"id\":\"-3\",\"name\":\"水库直播\","
            + "\"desc\":\"d3\",\"imageinfo\":{\"thumbimage\":\"t3\",\"normalimage\":\"n3\"}}]}";
    /**
     * A JSON array with one detail category; the test strips the outer brackets with substring to
     * parse that single object.
     */
    private static final String DETAIL = "[{\"ptypeid\":\"1\",\"list\":[]}]";

    private final AppContext app = AppContext.get();

    @Before
    public void setUp() {
        app.getCacheController().clear();
    }

    /**
     * Each call parses the fixture again, so two calls give equal but distinct models, which lets
     * jsonString comparisons prove a round trip.
     */
    private static X_BigCategoryList big() throws Exception {
        return X_BigCategoryList.fromJson(new JSONObject(BIG));
    }

    @Test
    public void readMarksAreKeptOncePerIdInSQLite() {
        DAOReadMark marks = new DAOReadMark(app.dbHelper);
        // Clearing first makes the counts below depend only on the adds in this test.
        marks.clear();
        marks.add(5);
        // Adding 5 a second time adds no row: the count is 2, for ids 5 and 9.
        marks.add(5);
        marks.add(9);
        assertEquals(2, marks.getDataCount());
        assertTrue(marks.ifExists(5));
        assertFalse(marks.ifExists(6));

        marks.delete(5);
        assertFalse(marks.ifExists(5));
        // Once 5 is deleted, getHeaderId lists only 9.
        assertEquals(Collections.singletonList(9), marks.getHeaderId());
    }

    @Test
    public void keyValueStorePutsOverwritesAndDeletes() throws Exception {
        AppDataStore store = app.getAppDataStore();
        assertTrue(store.putValue("k", "v1") > 0);
        assertTrue(store.putValue("k", "v2") > 0);
        // A null value returns -1 and keeps "v2"; reading through a new AppDataStore shows the
        // value is read from the database, not from the store object.
        assertEquals(-1, store.putValue("k", null));
        assertEquals("v2", new AppDataStore(app).getValue("k"));
        assertNull(store.getValue(""));

        // delValue returns the number of rows removed: 1 the first time, 0 once the key is gone.
        assertEquals(1, store.delValue("k"));
        assertNull(store.getValue("k"));
        assertEquals(0, store.delValue("k"));

        // The typed put and get store the model's JSON, so equal jsonString output means the list
        // survived the trip.
        store.putBigCategoryList(big());
        assertEquals(big().jsonString(), store.getBigCategoryList().jsonString());
        store.delBigCategoryList();
        assertNull(store.getBigCategoryList());
    }

    @Test
    public void cacheControllerKeepsModelsInMemoryAndOnDisc() throws Exception {
        CacheController cache = app.getCacheController();
        X_BigCategoryList big = big();
        cache.putBigCategoryList(big);
        // The memory layer hands back the very instance that was put.
        assertSame(big, cache.getBigCategoryList());
        // Asking for the big list's key with the detail class gives null rather than a wrongly
        // typed object.
        assertNull(cache.get("X_BigCategoryList", X_DetailCategoryList.class));
        cache.clear();
        assertNull(cache.getBigCategoryList());

        cache.saveBigTypeDiscCache(big);
        List<X_DetailCategoryList> detail = new ArrayList<>();
        detail.add(X_DetailCategoryList.fromJson(new JSONObject(DETAIL.substring(1, DETAIL.length() - 1))));
        cache.saveDetailTypeDiscCache(detail);
        // Saving an empty list afterwards leaves the stored one in place: the fresh controller
        // below still reads ptypeid "1".
        cache.saveDetailTypeDiscCache(new ArrayList<X_DetailCategoryList>());

        // A new controller starts with nothing in memory, so its loads must come from disc;
        // assertNotSame confirms a new object was built.
        CacheController fresh = new CacheController(app);
        X_BigCategoryList back = fresh.loadBigTypeDiscCache();
        assertNotSame(big, back);
        assertEquals(big.jsonString(), back.jsonString());
        assertEquals("n3", back.list.get(1).imageinfo.normalimage);
        assertEquals("1", fresh.loadDetailTypeDiscCache().get(0).ptypeid);

        fresh.clearDetailTypeDiscCache();
        // Clearing through one controller is seen by the other, since both read the same disc
        // store.
        assertNull(cache.loadDetailTypeDiscCache());
    }

    @Test
    public void cacheLoadsDeliverOnTheMainThreadUnlessCancelled() throws Exception {
        // The big list is put on disc so the cache task has something to load.
        app.getCacheController().saveBigTypeDiscCache(big());
        TaskController tasks = app.getTaskController();
        List<Object> delivered = new ArrayList<>();
        // The two objects are tags: cancelAll(cancelled) cancels only the detail task registered
        // under that tag and returns 1.
        Object caller = new Object();
        Object cancelled = new Object();
        tasks.doGetBigCategoryListCache(new SimpleTaskCallback<X_BigCategoryList>() {
            @Override
            public void onTaskSuccess(X_BigCategoryList result, Bundle data) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                delivered.add(result);
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle data) {
                delivered.add(error);
            }
        }, caller);
        tasks.doGetDetailCategoryListCache(new SimpleTaskCallback<List<X_DetailCategoryList>>() {
            @Override
            public void onTaskSuccess(List<X_DetailCategoryList> result, Bundle data) {
                delivered.add("cancelled task delivered");
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle data) {
                delivered.add(error);
            }
        }, cancelled);
        assertEquals(1, tasks.cancelAll(cancelled));

        // After the first delivery the test waits and idles the main looper once more, so a late
        // callback from the cancelled task would raise the count above 1.
        TestSupport.idleUntil(() -> !delivered.isEmpty());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, delivered.size());
        X_BigCategoryList result = (X_BigCategoryList) delivered.get(0);
        // Models loaded by the cache task have fromCache set.
        assertTrue(result.fromCache);
        assertEquals("钓法技巧", result.list.get(0).name);
    }
}

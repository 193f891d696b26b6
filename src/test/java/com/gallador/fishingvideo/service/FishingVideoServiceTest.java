/*
 * Tests the service that caches category data: doCacheCategoryInfo queues it, and its
 * onHandleIntent fetches big and small categories, fills DataHolder and the cache controller, and
 * retries failed requests. One test uses a local VideoApiServer with four big categories; the
 * retry test points the API at a JDK HttpServer that fails every request and counts hits by path.
 * DataHolder is a singleton, so setUp empties its maps before each test, and tearDown stops
 * whichever servers were started.
 */
package com.gallador.fishingvideo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.TestSupport;
import com.gallador.fishingvideo.controller.CacheController;
import com.gallador.fishingvideo.controller.DataHolder;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import standin.VideoApiServer;

@RunWith(RobolectricTestRunner.class)
public class FishingVideoServiceTest {

    private VideoApiServer server;
    private HttpServer failing;
    /** Requests the failing server got, by path ("bigtype", "smalltype"). */
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();

    @Before
    public void setUp() {
        // getInstance returns the same holder in every test, so maps filled before would otherwise
        // still be full.
        DataHolder.getInstance().clearBigCategoryList();
        DataHolder.getInstance().clearDetailCategoryList();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        if (failing != null) {
            // stop(0) closes the server without waiting for open exchanges.
            failing.stop(0);
        }
    }

    /** Starts the service with the intent HomeActivity sends, and runs its work. */
    private void startService() {
        AppContext app = AppContext.get();
        FishingVideoServiceManager.doCacheCategoryInfo(app);
        // Robolectric records the started service instead of running it, so the test takes that
        // intent and calls onHandleIntent on a service it builds.
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(FishingVideoService.class, intent).create().get().onHandleIntent(intent);
    }

    /** Points the API at a server that answers bigtype with ret 1 and smalltype with HTTP 500. */
    private void pointAtFailingServer() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address.
        failing = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        failing.createContext("/video/", ex -> {
            // Strips the leading "/video/" and any trailing slash, so "/video/bigtype/" is counted
            // as "bigtype".
            String path = ex.getRequestURI().getPath().replaceAll("^/video/|/$", "");
            hits.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
            byte[] body = "{\"ret\":1,\"msg\":\"down\"}".getBytes(StandardCharsets.UTF_8);
            // bigtype gets HTTP 200 with ret 1 and smalltype gets HTTP 500; the retry test expects
            // both to count as failed requests.
            ex.sendResponseHeaders(path.equals("bigtype") ? 200 : 500, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        failing.start();
        // The host includes the port and the "/video" prefix the handler's context is bound to.
        AppContext.mFishingVideoApi.setCustomHost("127.0.0.1:" + failing.getAddress().getPort() + "/video");
    }

    private int hits(String path) {
        AtomicInteger n = hits.get(path);
        return n == null ? 0 : n.get();
    }

    /**
     * Keeps idling for the given time so background work can run before the test asserts that
     * something did not happen.
     */
    private static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void fetchesCachesAndFillsDataHolderThenASecondStartWithFreshCacheDoesNotRefetch() throws Exception {
        server = TestSupport.startServer();
        startService();
        DataHolder holder = DataHolder.getInstance();
        // The server's data gives four big categories and four detail lists; the wait ends only
        // when both maps are full.
        TestSupport.idleUntil(() -> holder.getBigCategoryMap().size() == 4 && holder.getDetailCategoryMap().size() == 4);
        assertEquals("钓法技巧", holder.getBigCategoryMap().get("1").name);
        assertEquals(5, holder.getDetailCategory("1").size());
        CacheController cache = AppContext.get().getCacheController();
        assertEquals(4, cache.getBigCategoryList().list.size());
        assertEquals(4, cache.loadDetailTypeDiscCache().size());
        // A successful fetch leaves the preference saying detail data needs no update.
        assertTrue(!AppContext.get().getPreferenceController().isDetailCategoryDataNeedUpdate());

        // The sort tab stores the big list on disc with its time, as SortFragment.onRefreshOk does.
        cache.saveBigTypeDiscCache(cache.getBigCategoryList());
        AppContext.get().getPreferenceController().saveBigCategoryListLastUpdateTime();
        holder.clearBigCategoryList();
        holder.clearDetailCategoryList();
        // From here any refetch would reach the failing server and be counted.
        pointAtFailingServer();

        startService();
        idleFor(600);
        // No hits means the second start used the cached data, which refilled DataHolder with the
        // same 4 categories and 5 details for id "1".
        assertEquals(0, hits("bigtype") + hits("smalltype"));
        assertEquals(4, holder.getBigCategoryMap().size());
        assertEquals(5, holder.getDetailCategory("1").size());
    }

    @Test
    public void triesEachRequestThreeTimesOnFailure() throws Exception {
        pointAtFailingServer();
        startService();
        // After at least three hits per path the test idles another 600 ms, so a fourth attempt
        // would break the exact count of 3.
        TestSupport.idleUntil(() -> hits("bigtype") >= 3 && hits("smalltype") >= 3);
        idleFor(600);
        assertEquals(3, hits("bigtype"));
        assertEquals(3, hits("smalltype"));
        // Failed fetches leave both DataHolder maps empty.
        assertTrue(DataHolder.getInstance().getBigCategoryMap().isEmpty());
        assertTrue(DataHolder.getInstance().getDetailCategoryMap().isEmpty());
    }
}

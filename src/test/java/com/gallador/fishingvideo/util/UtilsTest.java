package com.gallador.fishingvideo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.TestSupport;
import com.gallador.fishingvideo.api.model.X_BigCategoryList;
import com.gallador.fishingvideo.image.ImageConfig;
import com.gallador.fishingvideo.model.SimpleResult;
import com.gallador.fishingvideo.net.httpurlconn.HttpUrlConnectionClient;
import com.gallador.fishingvideo.net.loopj.INetLoopjHttpResponseHandler;
import com.gallador.fishingvideo.net.loopj.NetLoopjHttpResponseHandlerPost;
import com.loopj.android.http.AsyncHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import standin.VideoApiServer;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private static String smart(Calendar c) {
        return DateTimeUtils.getSmartDateStr(DateTimeUtils.formatDate(c.getTime()));
    }

    private static Calendar ago(int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.add(field, -amount);
        return c;
    }

    private static Calendar daysAgoAtNoon(int days) {
        Calendar c = ago(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        return c;
    }

    private static String format(String pattern, Calendar c) {
        return new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
    }

    /** A date of another year always shows as its short date. */
    private static void assertSmart(String sameYear, Calendar c) {
        boolean other = c.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(other ? format("yyyy-MM-dd", c) : sameYear, smart(c));
    }

    @Test
    public void smartDateSaysJustNowMinutesTodayYesterdayTheDayBeforeOrTheDate() {
        assertEquals("", DateTimeUtils.getSmartDateStr(""));
        assertEquals("", DateTimeUtils.getSmartDateStr("2015/03/01"));
        assertEquals("", DateTimeUtils.getShortDateStr("2015/03/01"));
        assertEquals("", DateTimeUtils.getShortTimeStr("2015/03/01"));
        assertSmart("刚刚", ago(Calendar.SECOND, 10));
        assertSmart("45分钟前", ago(Calendar.MINUTE, 45));

        Calendar hourAgo = ago(Calendar.MINUTE, 61);
        boolean sameDay = hourAgo.get(Calendar.DAY_OF_MONTH) == Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        assertSmart((sameDay ? "今天 " : "昨天 ") + format("HH:mm", hourAgo), hourAgo);
        assertSmart("昨天 12:00", daysAgoAtNoon(1));
        assertSmart("前天 12:00", daysAgoAtNoon(2));
        Calendar monthAgo = ago(Calendar.MONTH, 1);
        assertSmart(format("yyyy-MM-dd", monthAgo), monthAgo);
        assertSmart(null, ago(Calendar.YEAR, 1));
    }

    @Test
    public void getDateGivesTheDateAndTimeOfEpochSeconds() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        try {
            assertEquals("2015-03-01 15:00:00", DateTimeUtils.getDate("1425193200"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void fileUtilsCopyWriteReadMeasureAndDeleteTrees() throws Exception {
        File root = new File(AppContext.get().getCacheDir(), "fu");
        File a = new File(root, "a.txt");
        root.mkdirs();
        FileUtils.writeTextToFile(a.getPath(), "鱼", false);
        FileUtils.writeTextToFile(a.getPath(), "竿", true);
        FileUtils.copyFile(a.getPath(), new File(root, "sub/deep/b.txt").getPath());
        assertEquals("鱼竿", FileUtils.readTextFromFile(new File(root, "sub/deep/b.txt").getPath()));
        assertEquals(12, FileUtils.getDirSize(root));
        assertEquals(".mp4", FileUtils.getExtension("http://h/v/1.mp4?x=1", ".bin"));

        FileUtils.RecursionDeleteFile(root);
        assertFalse(root.exists());
        assertTrue(FileUtils.delFile(a.getPath()));
    }

    @Test
    public void stringUtilsBlankFileSizeTypeAndJoin() {
        assertTrue(StringUtils.isBlank(" \t\r\n"));
        assertFalse(StringUtils.isBlank("\f"));
        assertEquals("500Byte(s)", StringUtils.formatFileSize(500));
        assertEquals("1KB", StringUtils.formatFileSize(1500));
        assertEquals("2KB", StringUtils.formatFileSize(1536));
        assertEquals("1.5MB", StringUtils.formatFileSize(1572864));
        assertEquals("2.0GB", StringUtils.formatFileSize(2L * 1024 * 1024 * 1024));
        assertEquals(".png", StringUtils.getFileType("http://h/a/b.png"));
        assertEquals("/sdcard/fishingvideo/cache/content/b.png", StringUtils.getCachePath(AppContext.get(), "http://h/a/b.png"));
        assertEquals("/sdcard/fishingvideo/cache/content/file", StringUtils.getCachePath(AppContext.get(), "http://h.cn/a/file"));
        assertEquals("1|2|3", StringUtils.builderListParaStr(new ArrayList<>(Arrays.asList(1, 2, 3))));
        assertTrue(StringUtils.isEmail("ab@cd.com"));
        assertFalse(StringUtils.isEmail("a@cd.com"));
    }

    @Test
    public void networkHelperFollowsTheActiveNetwork() {
        Context app = AppContext.get();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkHelper.isConnected(app));
        assertTrue(NetworkHelper.isWifi(app));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(NetworkHelper.isWifi(app));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkHelper.isConnected(app));
        assertFalse(NetworkHelper.isConnected(null));
    }

    @Test
    public void purgeCacheDeletesWhatTheFilterTakesAndCountsIt() throws Exception {
        Context app = AppContext.get();
        assertEquals(0, ImageConfig.purgeCache(app, f -> true));
        for (String url : new String[]{"http://127.0.0.1/1.jpg", "http://127.0.0.1/2.jpg"}) {
            assertTrue(ImageConfig.getTempFile(app, url).createNewFile());
            assertTrue(ImageConfig.getFile(app, url).createNewFile());
        }
        assertEquals(2, ImageConfig.purgeCache(app, f -> f.getName().endsWith(".tmp")));
        assertEquals(2, ImageConfig.getImageCacheDir(app).list().length);
    }

    @Test
    public void httpClientsReadTheApiAnswerAndItsErrors() throws Exception {
        VideoApiServer server = TestSupport.startServer();
        try {
            String base = "http://127.0.0.1:" + server.getPort() + "/video/";
            HttpUrlConnectionClient client = new HttpUrlConnectionClient();
            SimpleResult big = client.getBigCategoryList(base + "bigtype/");
            assertTrue(big.isSuc());
            assertEquals("钓法技巧", ((X_BigCategoryList) big.getObjectContent()).list.get(0).name);
            SimpleResult refused = client.getBigCategoryList(base + "smalltypebybigtype/");
            assertEquals(1, refused.getResultCode());
            assertEquals("请求数据失败:缺少参数 ptypeid", refused.getMsg());
            assertEquals("请求失败404", client.getBigCategoryList(base + "nothing/").getMsg());
            int dead;
            try (ServerSocket s = new ServerSocket(0)) {
                dead = s.getLocalPort();
            }
            assertEquals(-1, client.getBigCategoryList("http://127.0.0.1:" + dead + "/video/bigtype/").getResultCode());

            List<SimpleResult> ok = new ArrayList<>();
            List<SimpleResult> failed = new ArrayList<>();
            INetLoopjHttpResponseHandler handler = new INetLoopjHttpResponseHandler() {
                @Override
                public void onSuccess(SimpleResult result) {
                    ok.add(result);
                }

                @Override
                public void onFailure(SimpleResult result) {
                    failed.add(result);
                }
            };
            AsyncHttpClient loopj = new AsyncHttpClient();
            loopj.get(base + "bigtype/", new NetLoopjHttpResponseHandlerPost(handler));
            TestSupport.idleUntil(() -> ok.size() == 1);
            loopj.get(base + "smalltypebybigtype/", new NetLoopjHttpResponseHandlerPost(handler));
            TestSupport.idleUntil(() -> ok.size() == 2);
            loopj.get(base + "nothing/", new NetLoopjHttpResponseHandlerPost(handler));
            TestSupport.idleUntil(() -> failed.size() == 1);
            assertTrue(ok.get(0).isSuc());
            assertEquals(1, ok.get(1).getResultCode());
            assertEquals(-1, failed.get(0).getResultCode());
            assertEquals(404, (int) failed.get(0).getIntContent());
        } finally {
            server.stop();
        }
    }
}

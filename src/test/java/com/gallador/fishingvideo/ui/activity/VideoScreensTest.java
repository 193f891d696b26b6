/*
 * Opens VideoDetailActivityOnce, VideoDetailActivity and LiveActivity through the intents
 * UIController builds, then inspects each page's WebView through its Robolectric shadow. A page
 * either loads the bundled template, whose HTML comes from the "app" JavaScript bridge, or loads a
 * video address directly. The tests read the last loaded URL and the bridge's content to tell
 * which path was taken. Screens that fetch a category's list need a local VideoApiServer, so those
 * tests start and stop their own. The LiveActivity tests cover the check for an installed flash
 * package and leaving full screen with the back key.
 */
package com.gallador.fishingvideo.ui.activity;

import static com.gallador.fishingvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.TestSupport;
import com.gallador.fishingvideo.api.model.BigVideoCategory;
import com.gallador.fishingvideo.api.model.DetailVideoCategory;
import com.gallador.fishingvideo.api.model.ImageInfo;
import com.gallador.fishingvideo.api.model.VideoInfo;
import com.gallador.fishingvideo.controller.UIController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.function.Consumer;

import standin.VideoApiServer;

/** VideoDetailActivityOnce, VideoDetailActivity and LiveActivity. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    /**
     * The asset URL a page loads when it renders its own HTML, compared against getLastLoadedUrl.
     */
    private static final String TEMPLATE = "file:///android_asset/post.light.html";

    private static <T extends Activity> T open(Class<T> cls, Consumer<Activity> show) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        show.accept(host);
        // The started intent from the host becomes the target's intent, and setup takes the target
        // through create, start and resume.
        return Robolectric.buildActivity(cls, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static VideoInfo video(int id, int from, String addr) throws Exception {
        // The source id and videoaddr decide which playback path a page takes, so each case sets
        // them; videokey is "XV" followed by the id.
        return VideoInfo.fromJson(new JSONObject("{\"id\":" + id + ",\"name\":\"v" + id
                + "\",\"index\":1,\"viewcount\":1,\"dingcount\":1,\"videoaddr\":\"" + addr
                + "\",\"videokey\":\"XV" + id + "\",\"imageinfo\":{\"thumbimage\":\"t\",\"normalimage\":\"n\"},"
                + "\"from\":{\"id\":" + from + ",\"name\":\"src\"}}"));
    }

    /** What the template page reads through the "app" bridge. */
    private static String pageContent(WebView web) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("app");
        // The bridge's class is not known to the test, so getContent is looked up and invoked by
        // reflection; setAccessible allows a method that is not public.
        Method getContent = bridge.getClass().getDeclaredMethod("getContent");
        getContent.setAccessible(true);
        return (String) getContent.invoke(bridge);
    }

    @Test
    public void singleVideoPlaysAsAnIframePageOrFromItsAddress() throws Exception {
        VideoInfo youku = video(1101, 1, "http://127.0.0.1/v/1101.html");
        VideoDetailActivityOnce page = open(VideoDetailActivityOnce.class,
                host -> UIController.showVideoDetailActivity(host, youku));
        assertEquals(TEMPLATE, shadowOf(page.mWebPageView).getLastLoadedUrl());
        // With source id 1, the template gets an iframe built from the videokey; videoaddr is not
        // used.
        assertTrue(pageContent(page.mWebPageView).contains("src=\"http://player.youku.com/embed/XV1101\""));

        String embed = "http://127.0.0.1/html5embed.action?vid=1103";
        VideoInfo html5 = video(1103, 2, embed);
        page = open(VideoDetailActivityOnce.class, host -> UIController.showVideoDetailActivity(host, html5));
        // With source id 2, an html5embed.action address goes into the iframe unchanged.
        assertTrue(pageContent(page.mWebPageView).contains("src=\"" + embed + "\""));

        VideoInfo flv = video(1104, 2, "http://127.0.0.1/v/1104.flv");
        page = open(VideoDetailActivityOnce.class, host -> UIController.showVideoDetailActivity(host, flv));
        // A .flv address with source id 2 is loaded straight into the WebView instead of the
        // template.
        assertEquals("http://127.0.0.1/v/1104.flv", shadowOf(page.mWebPageView).getLastLoadedUrl());
    }

    @Test
    public void categoryListsItsVideosAndPlaysTheChosenOne() throws Exception {
        VideoApiServer server = TestSupport.startServer();
        try {
            final VideoDetailActivity page = open(VideoDetailActivity.class,
                    host -> UIController.showVideoDetailActivity(host, luya()));
            // Rows appear only once the category reply is handled; at that point the header
            // reports 4 entries and the first video is playing.
            idleUntil(() -> page.layout_video_orderlist_container.getChildCount() > 0);
            assertEquals("共收录4集", page.textview_sub_video_list_info.getText().toString());
            assertEquals(4, page.layout_video_orderlist_container.getChildCount());
            assertEquals("路亚实战1", page.mTextViewVideoName.getText().toString());
            assertEquals(TEMPLATE, shadowOf(page.mWebPageView).getLastLoadedUrl());
            assertTrue(pageContent(page.mWebPageView).contains("/embed/XV1201\""));

            View third = page.layout_video_orderlist_container.getChildAt(2);
            // The number in a row's label equals the child index, while the video's own name
            // carries that index plus one.
            assertEquals("2 : 路亚实战3", ((TextView) third.findViewById(R.id.textview_video_name)).getText().toString());
            third.performClick();
            assertTrue(pageContent(page.mWebPageView).contains("/embed/XV1203\""));
            assertEquals("路亚实战3", page.mTextViewVideoName.getText().toString());
            page.layout_video_orderlist_container.getChildAt(3).performClick();
            // Tapping the fourth row updates the source line as well as the playing video.
            assertEquals("来源:来源3", page.textview_video_from_sub.getText().toString());
        } finally {
            server.stop();
        }
    }

    private static DetailVideoCategory luya() {
        DetailVideoCategory category = new DetailVideoCategory();
        category.id = "12";
        category.name = "路亚";
        category.desc = "路亚假饵的用法";
        category.imageInfo = new ImageInfo();
        return category;
    }

    @Test
    public void singleVideoPageGivenACategoryPlaysItsFirstVideo() throws Exception {
        VideoApiServer server = TestSupport.startServer();
        try {
            final VideoDetailActivityOnce page = open(VideoDetailActivityOnce.class, host -> host.startActivity(
                    new Intent(host, VideoDetailActivityOnce.class).putExtra(
                            VideoDetailActivityOnce.EXTRA_DETAILACTIVITY_DETAILCATEGORY, luya())));
            // mX_VideoList is set once the category reply has been handled, and by then the first
            // video of category 12 fills the template.
            idleUntil(() -> page.mX_VideoList != null);
            assertTrue(pageContent(page.mWebPageView).contains("/embed/XV1201\""));
        } finally {
            server.stop();
        }
    }

    @Test
    public void videoPagesClosedBeforeTheCategoryReplyIgnoreIt() throws Exception {
        VideoApiServer server = TestSupport.startServer();
        try {
            Intent intent = new Intent().putExtra(VideoDetailActivity.EXTRA_DETAILACTIVITY_DETAILCATEGORY, luya());
            ActivityController<VideoDetailActivity> list = Robolectric.buildActivity(VideoDetailActivity.class, intent)
                    .setup();
            ActivityController<VideoDetailActivityOnce> once = Robolectric.buildActivity(
                    VideoDetailActivityOnce.class, intent).setup();
            // Both pages must hold a list before they are destroyed, so the replayed replies below
            // have real data to pass.
            idleUntil(() -> list.get().mX_VideoList != null && once.get().mX_VideoList != null);
            list.pause().stop().destroy();
            once.pause().stop().destroy();
            // the reply as it arrives when the page has already closed
            list.get().onRefreshOk(list.get().mX_VideoList, true);
            once.get().onRefreshOk(once.get().mX_VideoList, true);
        } finally {
            server.stop();
        }
    }

    private static BigVideoCategory live(String id) {
        BigVideoCategory big = new BigVideoCategory();
        big.id = id;
        big.name = "水库直播";
        big.desc = "水库垂钓实况直播";
        big.imageinfo = new ImageInfo();
        return big;
    }

    @Test
    public void liveShowsTheChannelsPageOrAskForFlash() throws Exception {
        LiveActivity page = open(LiveActivity.class, host -> UIController.showLiveActivity(host, live("-3")));
        assertEquals("水库直播", page.mTextViewVideoName.getText().toString());
        assertEquals(TEMPLATE, shadowOf(page.mWebPageView).getLastLoadedUrl());
        // With no flash package installed, the page renders the template with a message asking for
        // the plugin.
        assertTrue(pageContent(page.mWebPageView).contains("缺少插件 adobe flash player"));

        PackageInfo flash = new PackageInfo();
        flash.packageName = "com.adobe.flashplayer";
        // Once a package with this name is in the shadow package manager, the pages load one of
        // two BigVideoCategory URL constants directly: id -1 loads one and id -3 the other.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(flash);
        page = open(LiveActivity.class, host -> UIController.showLiveActivity(host, live("-1")));
        assertEquals(BigVideoCategory.SIHAIDIAOYUURL, shadowOf(page.mWebPageView).getLastLoadedUrl());
        page = open(LiveActivity.class, host -> UIController.showLiveActivity(host, live("-3")));
        assertEquals(BigVideoCategory.KUAILECHUIDIAOURL, shadowOf(page.mWebPageView).getLastLoadedUrl());
    }

    @Test
    public void liveBackInFullScreenLeavesFullScreenThenFinishes() {
        LiveActivity page = open(LiveActivity.class, host -> UIController.showLiveActivity(host, live("-3")));
        WebChromeClient chrome = shadowOf(page.mWebPageView).getWebChromeClient();
        final boolean[] hidden = {false};
        // Simulates the WebView entering full screen; the callback records when the page tells the
        // custom view to hide.
        chrome.onShowCustomView(new View(page), () -> hidden[0] = true);
        assertEquals(View.VISIBLE, page.mLayoutFullView.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back is consumed. It leaves full screen, calls the callback, shows the WebView
        // again and asks for portrait, and the activity does not finish.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(page.isFinishing());
        assertFalse(page.inCustomView());
        assertTrue(hidden[0]);
        assertEquals(View.GONE, page.mLayoutFullView.getVisibility());
        assertEquals(View.VISIBLE, page.mWebPageView.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());

        // Once the page is out of full screen, back falls through to finishing the activity.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(page.isFinishing());
    }
}

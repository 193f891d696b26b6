/*
 * Tests the recommend tab of HomeActivity, ViewPager position 0, against a local VideoApiServer.
 * The checks cover the visible texts, the banner title and indicator, the "more" links that open
 * full lists, the disk copy shown when the server cannot be reached, and a retry after a failed
 * load. The shared API client is moved between the live server and a dead address with
 * setCustomHost. Each test starts with the memory cache cleared, while the disk store is not
 * cleared here.
 */
package com.gallador.fishingvideo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.TestSupport;
import com.gallador.fishingvideo.api.model.DetailVideoCategory;
import com.gallador.fishingvideo.controller.UIController;
import com.gallador.fishingvideo.support.widget.CircleFlowIndicator;
import com.gallador.fishingvideo.ui.activity.CommonVideoListActivity;
import com.gallador.fishingvideo.ui.activity.HomeActivity;
import com.gallador.fishingvideo.ui.activity.SortVideoActivity;
import com.gallador.fishingvideo.ui.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.VideoApiServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {

    /**
     * A loopback address on port 1, used as a host the requests cannot reach.
     */
    private static final String DEAD_HOST = "127.0.0.1:1/video";

    private VideoApiServer server;
    private String liveHost;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        liveHost = "127.0.0.1:" + server.getPort() + "/video";
        // The memory cache is a process-wide singleton: start every test without a cached page.
        AppContext.get().getCacheController().clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A created WelcomeActivity hands the intent from UIController.showHome to a new HomeActivity.
     * The method then waits until the tab at position 0 exists and has its view.
     */
    private static View startHomeAndGetPage() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).create().get();
        UIController.showHome(welcome);
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        RecommendFragment[] page = new RecommendFragment[1];
        TestSupport.idleUntil(() -> (page[0] = (RecommendFragment) home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_home + ":0")) != null
                && page[0].getView() != null);
        return page[0].getView();
    }

    /**
     * Collects the text of each visible TextView depth-first and skips any subtree whose root is
     * not visible. Only each view's own visibility is checked.
     */
    private static List<String> shownTexts(View view, List<String> out) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.add(((TextView) view).getText().toString());
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    shownTexts(((ViewGroup) view).getChildAt(i), out);
                }
            }
        }
        return out;
    }

    private static boolean showsPage(View page) {
        // The page counts as shown once that section title is among the visible texts.
        return shownTexts(page, new ArrayList<String>()).contains("全球精选");
    }

    @Test
    public void showsTheServersPageAndANewStartShowsItFromTheCache() {
        View page = startHomeAndGetPage();
        TestSupport.idleUntil(() -> showsPage(page));
        List<String> texts = shownTexts(page, new ArrayList<String>());
        assertEquals("台钓技巧1", ((TextView) page.findViewById(R.id.textview_top_gallery_title)).getText());
        // The indicator's count field is 4, one dot for each banner item.
        assertEquals(4, ((CircleFlowIndicator) page.findViewById(R.id.indicator_top_gallery)).count);
        for (String shown : new String[]{"台钓技巧2", "台钓精选", "鲫鱼钓法", "鱼竿推荐", "排行榜",
                "全球精选", "海钓记2"}) {
            assertTrue(shown, texts.contains(shown));
        }

        AppContext app = AppContext.get();
        assertNotNull(app.getCacheController().getRecommendModel());
        // The disk copy can appear later than the memory copy, so the test waits for it before
        // clearing memory and cutting off the server.
        TestSupport.idleUntil(() -> app.getAppDataStore().getRecommendModel() != null);
        // A new start with the memory cache gone and the server out of reach shows the disc copy.
        app.getCacheController().clear();
        AppContext.mFishingVideoApi.setCustomHost(DEAD_HOST);
        View again = startHomeAndGetPage();
        TestSupport.idleUntil(() -> showsPage(again));
        // The cached start must show the same visible texts in the same order as the first start.
        assertEquals(texts, shownTexts(again, new ArrayList<String>()));
    }

    @Test
    public void partsOpenTheirFullLists() {
        View page = startHomeAndGetPage();
        TestSupport.idleUntil(() -> showsPage(page));
        HomeActivity home = (HomeActivity) page.getContext();
        ArrayList<View> more = new ArrayList<View>();
        page.findViewsWithText(more, "更多", View.FIND_VIEWS_WITH_TEXT);
        // Of the five links, the first opens SortVideoActivity for type 11. Links 3 and 4 open
        // CommonVideoListActivity with video type i - 2, so i = 3 gives 1 and i = 4 gives 2.
        assertEquals(5, more.size());

        more.get(0).performClick();
        Intent sort = shadowOf(home).getNextStartedActivity();
        assertEquals(SortVideoActivity.class.getName(), sort.getComponent().getClassName());
        DetailVideoCategory type = sort.getParcelableExtra("com.gallador.fishingvideo.EXTRA_DETAILCATEGORY");
        assertEquals("11", type.id);
        for (int i = 3; i <= 4; i++) {
            more.get(i).performClick();
            Intent list = shadowOf(home).getNextStartedActivity();
            assertEquals(CommonVideoListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(i - 2, list.getIntExtra("com.gallador.fishingvideo.EXTRA_VIDEOTYPE", 0));
        }
    }

    @Test
    public void unreachableServerShowsRetryThatLoadsThePage() {
        AppContext.mFishingVideoApi.setCustomHost(DEAD_HOST);
        View page = startHomeAndGetPage();
        View retry = page.findViewById(R.id.empty_button);
        // isShown needs the view and every parent to be visible, so this waits until the error
        // state is really on screen.
        TestSupport.idleUntil(() -> retry.isShown());
        String error = page.getContext().getString(R.string.error_data_error);
        assertTrue(shownTexts(page, new ArrayList<String>()).contains(error));

        // The client is pointed back at the live server before the retry tap, so the reload
        // succeeds and fills the page.
        AppContext.mFishingVideoApi.setCustomHost(liveHost);
        retry.performClick();
        TestSupport.idleUntil(() -> showsPage(page));
        assertEquals("台钓技巧1", ((TextView) page.findViewById(R.id.textview_top_gallery_title)).getText());
    }
}

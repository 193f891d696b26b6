/*
 * Tests SortVideoActivity, which shows one tab per detail category in mIndicator, each with a
 * paged video grid, after loading the categories from the local API server. In the server's data,
 * big category "1" has five detail categories, and the first one has 23 videos, served 10 per
 * page. Scrolling to the end or pulling up loads the next page, a tap opens
 * VideoDetailActivityOnce with the video, and an unknown big category closes the screen with a
 * toast. A server is started and stopped around each test.
 */
package com.gallador.fishingvideo.ui.activity;

import static com.gallador.fishingvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.TestSupport;
import com.gallador.fishingvideo.api.model.BigVideoCategory;
import com.gallador.fishingvideo.api.model.DetailVideoCategory;
import com.gallador.fishingvideo.api.model.VideoInfo;
import com.gallador.fishingvideo.controller.UIController;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.VideoApiServer;

/** A big category's detail categories as tabs, each a paged video grid. */
@RunWith(RobolectricTestRunner.class)
public class SortVideoActivityTest {

    private VideoApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the screen with the intent showSortVideoActivity builds for a big category with this
     * id and name.
     */
    private static SortVideoActivity open(String bigId, String name) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BigVideoCategory big = new BigVideoCategory();
        big.id = bigId;
        big.name = name;
        UIController.showSortVideoActivity(host, big);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(SortVideoActivity.class, intent).setup().get();
    }

    /**
     * Collects the text of every TextView depth first, in child order, so tab labels come out left
     * to right.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void detailCategoriesBecomeTabsOfPagedGridsAndATapOpensTheVideo() {
        final SortVideoActivity activity = open("1", "钓法技巧");
        // A non-zero count means the detail categories have arrived.
        idleUntil(() -> activity.mPagerAdapter.getCount() > 0);
        List<String> tabs = new ArrayList<>();
        texts(activity.mIndicator, tabs);
        assertEquals("[台钓, 路亚, 海钓, 台钓入门, 夜钓专辑]", tabs.toString());
        assertEquals("钓法技巧", activity.textview_left_title_name.getText().toString());

        idleUntil(() -> page(activity, 0) != null && page(activity, 0).getView() != null);
        PullToRefreshGridView pull = (PullToRefreshGridView) page(activity, 0).getView()
                .findViewById(R.id.pulltorefresh);
        final GridView grid = pull.getRefreshableView();
        // Page sizes trace as 10, then 20, then 23, since the third page holds only 3 videos.
        idleUntil(() -> grid.getAdapter().getCount() == 10);
        scrollToEnd(pull, grid);
        idleUntil(() -> grid.getAdapter().getCount() == 20);
        scrollToEnd(pull, grid);
        idleUntil(() -> grid.getAdapter().getCount() == 23);
        // Scrolling to the end once all 23 are loaded shows the toast and adds nothing.
        scrollToEnd(pull, grid);
        assertEquals("已全部加载", ShadowToast.getTextOfLatestToast());
        assertEquals(23, grid.getAdapter().getCount());

        VideoInfo first = (VideoInfo) grid.getAdapter().getItem(0);
        assertEquals("台钓技巧1", first.name);
        // A click on position 0 opens the first video, whose id in the server data is 1101.
        grid.performItemClick(null, 0, 0);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivityOnce.class.getName(), video.getComponent().getClassName());
        VideoInfo sent = video.getParcelableExtra(VideoDetailActivityOnce.EXTRA_DETAILACTIVITY_VIDEOINFO);
        assertEquals(1101, sent.id);
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aPullUpLoadsTheNextPageAndReleasesThePull() {
        final SortVideoActivity activity = open("1", "钓法技巧");
        idleUntil(() -> page(activity, 0) != null && page(activity, 0).getView() != null);
        final PullToRefreshGridView pull = (PullToRefreshGridView) page(activity, 0).getView()
                .findViewById(R.id.pulltorefresh);
        final GridView grid = pull.getRefreshableView();
        idleUntil(() -> grid.getChildCount() == 10);
        // The pull starts a refresh that ends once the next 10 videos are added.
        TestSupport.pullUp(pull);
        assertTrue(pull.isRefreshing());
        idleUntil(() -> grid.getAdapter().getCount() == 20);
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void openedWithADetailCategoryShowsItsTab() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DetailVideoCategory sea = new DetailVideoCategory();
        // Detail category 13 in big category 1 is the third tab, index 2, and the title is the big
        // category's name.
        sea.id = "13";
        sea.ptypeid = "1";
        UIController.showSortVideoActivity(host, sea);
        final SortVideoActivity activity = Robolectric.buildActivity(SortVideoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idleUntil(() -> activity.mPagerAdapter.getCount() > 0);
        assertEquals("钓法技巧", activity.textview_left_title_name.getText().toString());
        assertEquals(2, activity.mViewPager.getCurrentItem());
    }

    @Test
    public void anUnknownBigCategoryClosesTheScreenWithAToast() {
        // Id "9" is not in the server's data, so the screen finishes with a toast and shows no
        // tabs.
        final SortVideoActivity activity = open("9", "无");
        idleUntil(activity::isFinishing);
        assertEquals("请求数据失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.mPagerAdapter.getCount());
    }

    /**
     * Finds a page by the tag FragmentPagerAdapter gives it.
     */
    private static Fragment page(SortVideoActivity activity, int position) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    /**
     * Reports every item visible (first 0, visible n, total n) and then an idle scroll state,
     * which the grid treats as reaching the end of the list.
     */
    private static void scrollToEnd(PullToRefreshGridView pull, GridView grid) {
        int n = grid.getAdapter().getCount();
        pull.onScroll(grid, 0, n, n);
        pull.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}

/*
 * Drives CommonVideoListActivity and AlbumVideoListActivity against a local VideoApiServer started
 * afresh for each test. The tests cover titles, first pages, paging by scroll or pull-up, the
 * toast at the end of a list, item taps, a missing category, an error reply and a failed load
 * followed by a retry. Each screen is opened with the intent UIController builds, taken from a
 * bare host activity, so the extras UIController writes are exercised as well. Waits for
 * asynchronous loads go through idleUntil, which idles the looper until the condition holds.
 */
package com.gallador.fishingvideo.ui.activity;

import static com.gallador.fishingvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.TestSupport;
import com.gallador.fishingvideo.api.model.DetailVideoCategory;
import com.gallador.fishingvideo.api.model.VideoInfo;
import com.gallador.fishingvideo.controller.UIController;
import com.gallador.fishingvideo.view.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.VideoApiServer;

/** CommonVideoListActivity (ranking, world picks) and AlbumVideoListActivity. */
@RunWith(RobolectricTestRunner.class)
public class VideoListScreensTest {

    /**
     * Replaced in albumFailureShowsRetryWhichReloads when a second server is started, so tearDown
     * stops whichever one is current.
     */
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
     * Runs a UIController call against a bare activity and returns the intent it started, or null
     * if it started none.
     */
    private static Intent intentFrom(java.util.function.Consumer<Activity> show) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        show.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    private static CommonVideoListActivity common(int type) {
        Intent intent = intentFrom(host -> UIController.showCommonVideoListActivity(host, type));
        return Robolectric.buildActivity(CommonVideoListActivity.class, intent).setup().get();
    }

    private static AlbumVideoListActivity album(String id, String name) {
        DetailVideoCategory category = new DetailVideoCategory();
        category.id = id;
        category.ptypeid = "1";
        category.name = name;
        Intent intent = intentFrom(host -> UIController.showAlbumVideoListActivity(host, category));
        return Robolectric.buildActivity(AlbumVideoListActivity.class, intent).setup().get();
    }

    /** What a scroll to the list's end does: the last item is visible when scrolling stops. */
    private static void scrollToEnd(PullToRefreshAdapterViewBase<?> pull) {
        AbsListView list = (AbsListView) pull.getRefreshableView();
        // First visible 0, visible count 1 and total 1 make the single visible item also the last
        // one. When the state then turns idle, the pull view treats that as reaching the end.
        pull.onScroll(list, 0, 1, 1);
        pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static boolean showsRetry(ErrorView errorView) {
        // Retry counts as shown only when the error view and its button are both visible.
        return errorView.getVisibility() == View.VISIBLE
                && errorView.findViewById(R.id.empty_state_button).getVisibility() == View.VISIBLE;
    }

    @Test
    public void worldPicksArePagedToTheServersCountAndATapOpensTheVideo() {
        final CommonVideoListActivity activity = common(2);
        assertEquals("全球视频精选", activity.textview_left_title_name.getText().toString());
        // The first page holds 10 items, and one scroll brings the total to the server's 12. After
        // that, a second scroll only raises the end-of-list toast and adds nothing.
        idleUntil(() -> activity.mAdapter.getCount() == 10);
        scrollToEnd(activity.mPullToRefresh);
        idleUntil(() -> activity.mAdapter.getCount() == 12);
        scrollToEnd(activity.mPullToRefresh);
        assertEquals("已全部加载", ShadowToast.getTextOfLatestToast());
        assertEquals(12, activity.mAdapter.getCount());

        // Position 11 is the last of the 12 items; the intent it starts carries that VideoInfo as
        // a parcelable extra.
        activity.mGridView.performItemClick(null, 11, 11);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivityOnce.class.getName(), video.getComponent().getClassName());
        VideoInfo sent = video.getParcelableExtra(VideoDetailActivityOnce.EXTRA_DETAILACTIVITY_VIDEOINFO);
        assertEquals("鱼线选择1", sent.name);
    }

    @Test
    @Config(qualifiers = "h2500dp")
    public void aPullUpLoadsTheNextPageAndReleasesThePull() {
        final CommonVideoListActivity picks = common(2);
        idleUntil(() -> picks.mGridView.getChildCount() == 10);
        TestSupport.pullUp(picks.mPullToRefresh);
        // The pull must report refreshing right after the gesture and must stop once the next page
        // has arrived.
        assertTrue(picks.mPullToRefresh.isRefreshing());
        idleUntil(() -> picks.mAdapter.getCount() == 12);
        assertFalse(picks.mPullToRefresh.isRefreshing());

        final AlbumVideoListActivity album = album("14", "台钓入门");
        idleUntil(() -> album.mAdapter.getCount() == 20
                && album.mListView.getLastVisiblePosition() == album.mListView.getCount() - 1);
        TestSupport.pullUp(album.mPullToRefresh);
        assertTrue(album.mPullToRefresh.isRefreshing());
        idleUntil(() -> album.mAdapter.getCount() == 22);
        assertFalse(album.mPullToRefresh.isRefreshing());
    }

    @Test
    public void aLoadMoreBeforeAnyPageHasLoadedEndsWithoutARequest() {
        // With no server, the first load fails, so loadMore runs before any page or total is
        // known.
        server.stop();
        final CommonVideoListActivity activity = common(1);
        idleUntil(() -> showsRetry(activity.mErrorView));
        activity.loadMore();
        // Ending with the toast and isLoadingMore false shows the call returned at once instead of
        // waiting on a request.
        assertEquals("已全部加载", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isLoadingMore());
    }

    @Test
    public void rankingIsTitledAndListsTheMostViewedFirst() {
        final CommonVideoListActivity activity = common(1);
        assertEquals("排行榜", activity.textview_left_title_name.getText().toString());
        idleUntil(() -> activity.mAdapter.getCount() == 10);
        assertEquals(1116, activity.mAdapter.getItem(0).id);
        // Only 10 items are loaded, yet count already holds the server's total of 76.
        assertEquals(76, activity.mVideoList.count);
    }

    @Test
    public void albumIsOpenedWithOneRequestAndPagedToItsCount() {
        final AlbumVideoListActivity activity = album("14", "台钓入门");
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("台钓入门", activity.textview_left_title_name.getText().toString());
        idleUntil(() -> activity.mAdapter.getCount() == 20);
        assertEquals(0, ShadowToast.shownToastCount());
        scrollToEnd(activity.mPullToRefresh);
        idleUntil(() -> activity.mAdapter.getCount() == 22);
        scrollToEnd(activity.mPullToRefresh);
        assertEquals("已全部加载", ShadowToast.getTextOfLatestToast());
        assertEquals(22, activity.mAdapter.getCount());
        // Index 21 is the 22nd entry, whose name is built from the album name and the number 22.
        assertEquals("台钓入门第22集", activity.mAdapter.getItem(21).name);
    }

    @Test
    public void albumOpenedWithoutACategoryClosesAtOnce() {
        Intent intent = intentFrom(host -> UIController.showAlbumVideoListActivity(host, null));
        assertTrue(Robolectric.buildActivity(AlbumVideoListActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void albumAnsweredWithAnErrorShowsTheErrorView() {
        // Album id 99 gets an error reply: its message reaches a toast, the retry is shown and the
        // adapter stays empty.
        final AlbumVideoListActivity activity = album("99", "无");
        idleUntil(() -> showsRetry(activity.mErrorView));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("没有这个分类"));
        assertEquals(0, activity.mAdapter.getCount());
    }

    @Test
    public void albumFailureShowsRetryWhichReloads() throws Exception {
        server.stop();
        final AlbumVideoListActivity activity = album("14", "台钓入门");
        idleUntil(() -> showsRetry(activity.mErrorView));

        server = TestSupport.startServer();
        // The tap goes to empty_button, while showsRetry checks empty_state_button. With a fresh
        // server the reload fills 20 items and hides the error view.
        activity.mErrorView.findViewById(R.id.empty_button).performClick();
        idleUntil(() -> activity.mAdapter.getCount() == 20);
        assertEquals(View.GONE, activity.mErrorView.getVisibility());
    }
}

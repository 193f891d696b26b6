/*
 * Tests the album tab of HomeActivity, the ViewPager fragment at position 1, against a local
 * VideoApiServer holding 11 albums. Before each test, the shared memory cache is cleared and home
 * is opened with the intent UIController.showHome starts from a created WelcomeActivity. Setup
 * then waits until the tab's adapter holds its first 10 albums. The tests page to the end through
 * the list's scroll callbacks or a pull-up, open the tapped album, and pull down to refresh.
 */
package com.gallador.fishingvideo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.TestSupport;
import com.gallador.fishingvideo.adapter.AlbumListAdapter;
import com.gallador.fishingvideo.api.model.DetailVideoCategory;
import com.gallador.fishingvideo.controller.UIController;
import com.gallador.fishingvideo.ui.activity.AlbumVideoListActivity;
import com.gallador.fishingvideo.ui.activity.HomeActivity;
import com.gallador.fishingvideo.ui.activity.WelcomeActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import standin.VideoApiServer;

@RunWith(RobolectricTestRunner.class)
public class AlbumFragmentTest {

    /** Albums in the stand-in's catalogue; the fragment asks for them ten at a time. */
    private static final int ALBUMS = 11;

    private VideoApiServer server;
    private HomeActivity home;
    private AlbumFragment page;
    private PullToRefreshListView pull;
    private AlbumListAdapter adapter;

    @Before
    public void startHome() throws Exception {
        server = TestSupport.startServer();
        // The memory cache is a process-wide singleton: start without the last test's list.
        AppContext.get().getCacheController().clear();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).create().get();
        UIController.showHome(welcome);
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>". Position 1
        // is this tab, and its view stays null until the pager has created it.
        TestSupport.idleUntil(() -> (page = (AlbumFragment) home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_home + ":1")) != null
                && page.getView() != null);
        pull = (PullToRefreshListView) page.getView().findViewById(R.id.pulltorefresh);
        adapter = page.getAdapter();
        TestSupport.idleUntil(() -> adapter.getCount() == 10);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** What the list does when it stops scrolling with its last row shown. */
    private void reachEnd() {
        ListView list = pull.getRefreshableView();
        // Reporting every row as visible puts the last row on screen, so the idle state that
        // follows triggers the next page.
        pull.onScroll(list, 0, list.getCount(), list.getCount());
        pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private List<String> albumIds() {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(adapter.getItem(i).id);
        }
        // A page appended twice shows up here, because the id list and the set built from it would
        // differ in size.
        assertEquals("each album once", ids.size(), new LinkedHashSet<String>(ids).size());
        return ids;
    }

    @Test
    public void pagesToTheEndAndOpensTheTappedAlbum() {
        reachEnd();
        // 10 + 1 = 11: the second page adds one album, and the next reachEnd only raises the
        // end-of-list toast.
        TestSupport.idleUntil(() -> adapter.getCount() == ALBUMS);
        reachEnd();
        assertEquals("已全部加载", ShadowToast.getTextOfLatestToast());
        assertEquals(ALBUMS, albumIds().size());

        ListView list = pull.getRefreshableView();
        DetailVideoCategory last = adapter.getItem(ALBUMS - 1);
        // The adapter index is shifted by the header row count to get the list position the click
        // needs.
        list.performItemClick(null, list.getHeaderViewsCount() + ALBUMS - 1, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(AlbumVideoListActivity.class.getName(), open.getComponent().getClassName());
        DetailVideoCategory album = open.getParcelableExtra("com.gallador.fishingvideo.EXTRA_DETAILCATEGORY");
        assertEquals(last.id, album.id);
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aPullUpLoadsTheNextPageAndReleasesThePull() {
        final ListView list = pull.getRefreshableView();
        TestSupport.idleUntil(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        TestSupport.pullUp(pull);
        assertTrue(pull.isRefreshing());
        TestSupport.idleUntil(() -> adapter.getCount() == ALBUMS);
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void pullToRefreshReplacesTheList() {
        List<String> firstPage = albumIds();
        reachEnd();
        TestSupport.idleUntil(() -> adapter.getCount() == ALBUMS);

        // A finger pulls the list down past its header and lets go.
        TestSupport.drag(pull, 10, 40, 60, 800);
        assertTrue(page.isRefreshing());
        TestSupport.idleUntil(() -> !page.isRefreshing());
        // After the refresh the list holds exactly the first page again, in the same order,
        // instead of the 11 albums it held before.
        assertEquals(firstPage, albumIds());
    }
}

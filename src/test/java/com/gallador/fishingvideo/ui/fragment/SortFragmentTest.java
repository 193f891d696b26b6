package com.gallador.fishingvideo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.TestSupport;
import com.gallador.fishingvideo.api.model.BigVideoCategory;
import com.gallador.fishingvideo.controller.UIController;
import com.gallador.fishingvideo.ui.activity.HomeActivity;
import com.gallador.fishingvideo.ui.activity.LiveActivity;
import com.gallador.fishingvideo.ui.activity.SortVideoActivity;
import com.gallador.fishingvideo.ui.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.VideoApiServer;

@RunWith(RobolectricTestRunner.class)
public class SortFragmentTest {

    private VideoApiServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
        // The memory cache is a process-wide singleton: start without another test's categories.
        AppContext.get().getCacheController().clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void gridOfBigCategoriesOpensSortOrLive() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).create().get();
        UIController.showHome(welcome);
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        SortFragment[] page = new SortFragment[1];
        TestSupport.idleUntil(() -> (page[0] = (SortFragment) home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_home + ":2")) != null
                && page[0].getView() != null);
        GridView grid = (GridView) page[0].getView().findViewById(R.id.gridview_sort);
        // The server's four big categories, then the adapter's two built-in live channels.
        TestSupport.idleUntil(() -> grid.getChildCount() == 6);
        assertTrue(grid.isShown());
        String[] names = {"钓法技巧", "鱼类百科", "钓具装备", "水库直播", "四海钓鱼直播"};
        for (int i = 0; i < names.length; i++) {
            TextView name = (TextView) grid.getChildAt(i).findViewById(R.id.textview_sort_name);
            assertEquals(names[i], name.getText().toString());
        }

        // A plain category opens its sort list; the live one (id "-3") opens the live page.
        Class<?>[] opens = {SortVideoActivity.class, LiveActivity.class};
        int[] positions = {0, 3};
        for (int i = 0; i < 2; i++) {
            grid.performItemClick(grid.getChildAt(positions[i]), positions[i], 0);
            Intent open = shadowOf(home).getNextStartedActivity();
            assertEquals(opens[i].getName(), open.getComponent().getClassName());
            BigVideoCategory big = open.getParcelableExtra("com.gallador.fishingvideo.EXTRA_BIGCATEGORY");
            assertEquals(i == 0 ? "1" : "-3", big.id);
        }
    }
}

/*
 * Tests HomeActivity's three-tab pager, its settings button and the Back key. Before each test a
 * local API server is started and Home is opened with the intent UIController.showHome sends from
 * WelcomeActivity, then the main looper is idled so posted work finishes. The server is stopped
 * after each test.
 */
package com.gallador.fishingvideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.TestSupport;
import com.gallador.fishingvideo.controller.UIController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.VideoApiServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private VideoApiServer server;
    private HomeActivity home;

    @Before
    public void startHome() throws Exception {
        server = TestSupport.startServer();
        // Only created, since WelcomeActivity serves here just as the context for showHome.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).create().get();
        UIController.showHome(welcome);
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void tabsFollowTapsAndSwipesAndSettingsOpens() {
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager_home);
        assertEquals(3, pager.getAdapter().getCount());
        int[] tabs = {R.id.layout_default, R.id.layout_album, R.id.layout_sort};
        // The order 2, 0, 1 makes each tap move the pager away from the page it was on.
        for (int i : new int[]{2, 0, 1}) {
            home.findViewById(tabs[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
        }
        // A swipe selects the page: only its tab title takes the selected colour.
        for (int i : new int[]{2, 0}) {
            pager.setCurrentItem(i);
            assertSelected(i);
        }

        home.findViewById(R.id.layout_actionbar_right).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Asserts that only the title of the given page has the selected colour and the other two the
     * default; the message names the tab that failed.
     */
    private void assertSelected(int page) {
        int[] titles = {R.id.text_default, R.id.text_album, R.id.text_sort};
        int selected = home.getResources().getColor(R.color.titlebar_text_color_selected);
        int plain = home.getResources().getColor(R.color.titlebar_text_color_default);
        for (int i = 0; i < 3; i++) {
            TextView title = (TextView) home.findViewById(titles[i]);
            assertEquals("tab " + i, i == page ? selected : plain, title.getCurrentTextColor());
        }
    }

    @Test
    public void firstBackOnlyWarns() {
        // A second Back within 2 s calls System.exit(0), which would end the test JVM: not pressed.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back is consumed (true), shows a toast and leaves Home running.
        assertEquals(true, home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }
}

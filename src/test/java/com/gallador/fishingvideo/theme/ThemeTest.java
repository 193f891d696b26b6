/*
 * Tests theme switching: AppTheme moves between LIGHT and DARK, saves the mode in preferences,
 * posts a ThemeChangedEvent on the default EventBus, and picks the matching default drawables. It
 * also checks that HomeActivity paints itself and its first page fragment with the saved dark
 * theme, and that changing the theme finishes Home and starts it again with its extras. The
 * listener registered in a test is unregistered in tearDown, and any HomeActivity that was built
 * is taken through pause, stop and destroy.
 */
package com.gallador.fishingvideo.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.TestSupport;
import com.gallador.fishingvideo.common.event.ThemeChangedEvent;
import com.gallador.fishingvideo.ui.BaseThemedFragment;
import com.gallador.fishingvideo.ui.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import standin.VideoApiServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    /** EventBus 2 finds subscribers by the onEvent method name. */
    public static class Listener {
        /**
         * Events in the order they were posted.
         */
        final List<ThemeChangedEvent> events = new ArrayList<>();

        public void onEvent(ThemeChangedEvent event) {
            events.add(event);
        }
    }

    private final Listener listener = new Listener();
    private ActivityController<HomeActivity> controller;

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
        if (controller != null) {
            // Ends the activity's lifecycle so it does not outlive this test.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void switchingThemeSavesItPostsTheEventAndPicksTheDarkIcons() {
        AppTheme theme = AppContext.get().getAppTheme();
        EventBus.getDefault().register(listener);
        // A fresh app starts in light mode.
        assertFalse(theme.isDarkMode());
        // Switching to the mode already in use returns false and posts nothing.
        assertFalse(theme.switchTheme(AppTheme.ThemeMode.LIGHT));
        assertTrue(listener.events.isEmpty());

        // Toggling from light returns true and posts one event whose theme has name DARK and style
        // id AppTheme_Dark.
        assertTrue(theme.toggleTheme());
        assertEquals(1, listener.events.size());
        assertEquals(AppTheme.ThemeMode.DARK, listener.events.get(0).getTheme().name);
        assertEquals(R.style.AppTheme_Dark, listener.events.get(0).getTheme().id);
        assertTrue(AppContext.get().getPreferenceController().isDarkMode());
        assertEquals(R.drawable.ic_column_default_dark, theme.getDefaultColumnIconId());
        assertEquals(R.drawable.ic_default_avatar_dark, theme.getDefaultAvatarResId());
        assertEquals(R.drawable.ic_default_image_dark, theme.getDefaultImageResId());

        assertTrue(theme.switchTheme(AppTheme.ThemeMode.LIGHT));
        // The switch back is the second event, at index 1.
        assertEquals(AppTheme.ThemeMode.LIGHT, listener.events.get(1).getTheme().name);
        assertFalse(AppContext.get().getPreferenceController().isDarkMode());
        assertEquals(R.drawable.ic_column_default_light, theme.getDefaultColumnIconId());
    }

    @Test
    public void homeAppliesTheSavedThemeToItsFragmentsAndRestartsOnAChange() throws Exception {
        AppContext.get().getPreferenceController().saveDarkMode(true);
        // A new AppTheme reads the saved mode, as at the next start.
        AppTheme theme = new AppTheme(AppContext.get());
        assertTrue(theme.isDarkMode());
        // The app's own AppTheme was made before the preference was saved, so it is switched to
        // DARK to match.
        AppContext.get().getAppTheme().switchTheme(AppTheme.ThemeMode.DARK);

        VideoApiServer server = TestSupport.startServer();
        try {
            // The extra "k" = 7 is checked on the restart intent further down.
            Intent intent = new Intent(AppContext.get(), HomeActivity.class).putExtra("k", 7);
            controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
            HomeActivity home = controller.get();
            View root = ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
            // The content root gets the dark background colour.
            assertEquals(0xFF1E1E1E, ((ColorDrawable) root.getBackground()).getColor());

            Fragment[] recommend = new Fragment[1];
            // FragmentPagerAdapter tags its pages "android:switcher:" + pager id + ":" + position;
            // the one-element array lets the lambda store the fragment it found.
            TestSupport.idleUntil(() -> (recommend[0] = home.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager_home + ":0")) != null);
            ThemeValues values = ((BaseThemedFragment) recommend[0]).getThemeValues();
            assertEquals(0xFF262626, ((ColorDrawable) values.backgroundPrimary).getColor());
            assertEquals(0xFF1E1E1E, ((ColorDrawable) values.backgroundSecondary).getColor());
            assertEquals(0xFF333333, ((ColorDrawable) values.backgroundHighlight).getColor());
            assertEquals(0xFFE0E0E0, values.textColorPrimary);
            assertEquals(0xFF6AB0E0, values.textColorLink);
            assertEquals(R.drawable.ic_default_avatar_dark, values.defaultAvatarResId);

            // Nothing was started before the toggle, so the activity read afterwards comes from
            // the theme change.
            assertNull(shadowOf(home).getNextStartedActivity());
            // Toggling back to light finishes Home and starts a new HomeActivity that carries the
            // same "k" extra.
            AppContext.get().getAppTheme().toggleTheme();
            assertTrue(home.isFinishing());
            Intent restart = shadowOf(home).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
            assertEquals(7, restart.getIntExtra("k", 0));
        } finally {
            server.stop();
        }
    }
}

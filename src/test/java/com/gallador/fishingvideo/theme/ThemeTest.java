package com.gallador.fishingvideo.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;

import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.common.event.ThemeChangedEvent;
import com.gallador.fishingvideo.ui.BaseThemedActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    /** The app has no themed screen of its own yet; this is the smallest one. */
    public static class ThemedActivity extends BaseThemedActivity {
        @Override
        protected String getPageName() {
            return "themed";
        }
    }

    /** EventBus 2 finds subscribers by the onEvent method name. */
    public static class Listener {
        final List<ThemeChangedEvent> events = new ArrayList<>();

        public void onEvent(ThemeChangedEvent event) {
            events.add(event);
        }
    }

    private final Listener listener = new Listener();
    private ActivityController<ThemedActivity> controller;

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void switchingThemeSavesItPostsTheEventAndPicksTheDarkIcons() {
        AppTheme theme = AppContext.get().getAppTheme();
        EventBus.getDefault().register(listener);
        assertFalse(theme.isDarkMode());
        assertFalse(theme.switchTheme(AppTheme.ThemeMode.LIGHT));
        assertTrue(listener.events.isEmpty());

        assertTrue(theme.toggleTheme());
        assertEquals(1, listener.events.size());
        assertEquals(AppTheme.ThemeMode.DARK, listener.events.get(0).getTheme().name);
        assertEquals(R.style.AppTheme_Dark, listener.events.get(0).getTheme().id);
        assertTrue(AppContext.get().getPreferenceController().isDarkMode());
        assertEquals(R.drawable.ic_column_default_dark, theme.getDefaultColumnIconId());
        assertEquals(R.drawable.ic_default_avatar_dark, theme.getDefaultAvatarResId());
        assertEquals(R.drawable.ic_default_image_dark, theme.getDefaultImageResId());

        assertTrue(theme.switchTheme(AppTheme.ThemeMode.LIGHT));
        assertEquals(AppTheme.ThemeMode.LIGHT, listener.events.get(1).getTheme().name);
        assertFalse(AppContext.get().getPreferenceController().isDarkMode());
        assertEquals(R.drawable.ic_column_default_light, theme.getDefaultColumnIconId());
    }

    @Test
    public void themedActivityAppliesTheSavedThemeReadsItsValuesAndRestartsOnAChange() {
        AppContext.get().getPreferenceController().saveDarkMode(true);
        // A new AppTheme reads the saved mode, as at the next start.
        AppTheme theme = new AppTheme(AppContext.get());
        assertTrue(theme.isDarkMode());
        AppContext.get().getAppTheme().switchTheme(AppTheme.ThemeMode.DARK);

        Intent intent = new Intent(AppContext.get(), ThemedActivity.class).putExtra("k", 7);
        controller = Robolectric.buildActivity(ThemedActivity.class, intent).setup();
        ThemedActivity activity = controller.get();
        TypedArray applied = activity.getTheme().obtainStyledAttributes(new int[]{R.attr.backgroundPrimary});
        assertEquals(0xFF262626, applied.getColor(0, 0));
        applied.recycle();

        ThemeValues values = activity.getThemeValues();
        assertEquals(0xFF262626, ((ColorDrawable) values.backgroundPrimary).getColor());
        assertEquals(0xFF1E1E1E, ((ColorDrawable) values.backgroundSecondary).getColor());
        assertEquals(0xFF333333, ((ColorDrawable) values.backgroundHighlight).getColor());
        assertEquals(0xFFE0E0E0, values.textColorPrimary);
        assertEquals(0xFF6AB0E0, values.textColorLink);
        assertEquals(R.drawable.ic_default_avatar_dark, values.defaultAvatarResId);

        assertNull(shadowOf(activity).getNextStartedActivity());
        AppContext.get().getAppTheme().switchTheme(AppTheme.ThemeMode.LIGHT);
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemedActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(7, restart.getIntExtra("k", 0));
    }
}

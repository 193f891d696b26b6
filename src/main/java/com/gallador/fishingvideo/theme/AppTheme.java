/*
 * Tracks whether the app shows its "light" or "dark" theme, maps that name to a style resource
 * through a fixed two-entry table, and derives theme-specific drawables and asset URLs from it.
 * The constructor builds the table and then picks the starting theme from the saved dark-mode
 * preference. Every later change goes through switchTheme, which stores the name, writes the
 * dark-mode flag back to preferences and posts a ThemeChangedEvent on the default EventBus.
 * Getters return the dark variant only when the name equals "dark".
 */
package com.gallador.fishingvideo.theme;

import android.app.Activity;

import com.mcxiaoke.next.utils.StringUtils;
import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.common.event.ThemeChangedEvent;
import com.gallador.fishingvideo.model.IApplication;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AppTheme implements IApplication {

    private static final String AUTHOR_AVATAR_URL_FORMAT = "file:///android_res/drawable/ic_default_avatar_%1$s.png";
    private static final String DEFAULT_WEB_IMAGE_FORMAT = "file:///android_res/drawable/ic_default_web_image_%1$s.png";
    private static final String TAG = AppTheme.class.getSimpleName();
    private static final String TEMPLATE_URL_FORMAT = "file:///android_asset/post.%1$s.html";
    private AppContext mApp;
    /**
     * Keyed by ThemeMode.name and read-only once initThemes finishes.
     */
    private Map<String, ThemeMode> mMap;
    /**
     * Null until loadTheme runs inside the constructor, and set only by switchTheme.
     */
    private String mName;

    public AppTheme(AppContext app) {
        this.mApp = app;
        initThemes();
    }

    private void initThemes() {
        ThemeMode lightTheme = new ThemeMode(ThemeMode.LIGHT, R.style.AppTheme_Light);
        ThemeMode darkTheme = new ThemeMode(ThemeMode.DARK, R.style.AppTheme_Dark);
        HashMap<String, ThemeMode> themes = new HashMap<String, ThemeMode>(5);

        themes.put(lightTheme.name, lightTheme);
        themes.put(darkTheme.name, darkTheme);
        // The map must exist before loadTheme, because switchTheme posts an event built from
        // getTheme(), which reads mMap.
        this.mMap = Collections.unmodifiableMap(themes);
        // The starting switch writes back the flag it just read and already posts a
        // ThemeChangedEvent during construction.
        loadTheme();
    }

    private void loadTheme() {
        if (getApp().getPreferenceController().isDarkMode()) {
            switchTheme(ThemeMode.DARK);
        } else {
            switchTheme(ThemeMode.LIGHT);
        }
    }

    public boolean toggleTheme() {
        // Any name other than "light", including null, toggles to "light".
        if (ThemeMode.LIGHT.equals(this.mName)) {
            return switchTheme(ThemeMode.DARK);
        }
        return switchTheme(ThemeMode.LIGHT);
    }

    /**
     * Returns false and neither saves nor posts when the name equals the current one (null-safe).
     * The name is not checked against mMap, so an unknown name makes getTheme return null and
     * getThemeId throw.
     */
    public boolean switchTheme(String name) {
        if (StringUtils.nullSafeEquals(this.mName, name)) {
            return false;
        }
        this.mName = name;
        // The preference is written before the event is posted.
        saveTheme();
        notifyThemeChanged();
        return true;
    }

    private void notifyThemeChanged() {
        EventBus.getDefault().post(new ThemeChangedEvent(getTheme()));
    }

    private void saveTheme() {
        // Only a boolean is stored, so any name but "dark" is saved as light.
        getApp().getPreferenceController().saveDarkMode(isDarkMode());
    }

    public void applyTheme(Activity activity) {
        activity.setTheme(getThemeId());
    }

    public AppContext getApp() {
        return this.mApp;
    }

    public int getDefaultAvatarResId() {
        if (isDarkMode()) {
            return R.drawable.ic_default_avatar_dark;
        }
        return R.drawable.ic_default_avatar_light;
    }

    public int getDefaultColumnIconId() {
        if (isDarkMode()) {
            return R.drawable.ic_column_default_dark;
        }
        return R.drawable.ic_column_default_light;
    }

    public int getDefaultImageResId() {
        if (isDarkMode()) {
            return R.drawable.ic_default_image_dark;
        }
        return R.drawable.ic_default_image_light;
    }

    public int getDefaultImageSquareResId() {
        if (isDarkMode()) {
            return R.drawable.ic_default_image_square_dark;
        }
        return R.drawable.ic_default_image_square_light;
    }

    public ThemeMode getTheme() {
        return this.mMap.get(this.mName);
    }

    public int getThemeId() {
        return getTheme().id;
    }

    public String getThemeName() {
        return this.mName;
    }

    public String getWebImageDefault() {
        return String.format(DEFAULT_WEB_IMAGE_FORMAT, getThemeName());
    }

    public String getWebTemplateUrl() {
        return String.format(TEMPLATE_URL_FORMAT, getThemeName());
    }

    public boolean isDarkMode() {
        return ThemeMode.DARK.equals(this.mName);
    }


    public String getAuthorAvatarUrl() {
        return String.format(AUTHOR_AVATAR_URL_FORMAT, getThemeName());
    }


    /**
     * Immutable pair of a theme name and its style resource id.
     */
    public static class ThemeMode {
        public static final String DARK = "dark";
        public static final String LIGHT = "light";
        public final int id;
        public final String name;

        public ThemeMode(String name, int themeId) {
            this.name = name;
            this.id = themeId;
        }

        public String toString() {
            final StringBuilder sb = new StringBuilder("ThemeMode{");
            sb.append("name='").append(name).append('\'');
            sb.append(", id=").append(id);
            sb.append('}');
            return sb.toString();
        }
    }
}

/*
 * Applies the current app theme in onCreate, lazily caches a ThemeValues snapshot for it, and on a
 * ThemeChangedEvent restarts itself with a cross-fade so the new theme takes effect.
 */
package com.gallador.fishingvideo.ui;

import android.os.Bundle;

import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.common.event.ThemeChangedEvent;
import com.gallador.fishingvideo.theme.ThemeValues;

public abstract class BaseThemedActivity extends BaseActivity {

    private static final String BASE_TAG = BaseThemedActivity.class.getSimpleName();
    private ThemeValues mThemeValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate but before any subclass setContentView, since a theme only
        // affects views inflated after it is set.
        getApp().applyTheme(this);
        loadThemeValues();
    }

    private void loadThemeValues() {
        // Loaded once per instance and never reset, because a theme change replaces the activity
        // instead of refreshing it.
        if (this.mThemeValues == null) {
            this.mThemeValues = ThemeValues.load(this);
        }
    }

    public ThemeValues getThemeValues() {
        loadThemeValues();
        return this.mThemeValues;
    }

    public BaseThemedActivity getThemedActivity() {
        return this;
    }

    public void onEventMainThread(ThemeChangedEvent themeChangedEvent) {
        themeChangedEvent.getTheme();
        onThemeChanged();
    }

    protected void onThemeChanged() {
        fadingRecreateMe();
    }

    private void fadingRecreateMe() {
        // Finishing and relaunching with the same intent gives a new instance that applies the new
        // theme in onCreate.
        finish();
        startActivity(getIntent());
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}

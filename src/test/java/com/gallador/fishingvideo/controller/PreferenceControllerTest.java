/*
 * Exercises PreferenceController on the app's own SharedPreferences: the defaults written at
 * start, the three refresh windows, several settings, typed storage through applyValue, and change
 * callbacks. The settings covered are dark mode, pull mode, font size and time offset. putTimeAgo
 * backdates a stored timestamp, so the edge of each window can be checked without waiting. The
 * fields read AppContext's controller and its SharedPreferences, so each test works on the
 * preferences the app itself uses.
 */
package com.gallador.fishingvideo.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PreferenceControllerTest {

    /**
     * One minute in milliseconds; the windows below are written as multiples of it.
     */
    private static final long MIN = 60 * 1000L;
    private final AppContext app = AppContext.get();
    private final PreferenceController pc = app.getPreferenceController();
    private final SharedPreferences sp = pc.getSp();

    private void putTimeAgo(int keyId, long ago) {
        // Stores the current time minus ago under the key's string; commit writes synchronously,
        // so the very next read sees it.
        sp.edit().putLong(app.getString(keyId), System.currentTimeMillis() - ago).commit();
    }

    @Test
    public void settingsXmlDefaultsAreWrittenAtStart() {
        Map<String, ?> all = sp.getAll();
        assertEquals(Boolean.FALSE, all.get(app.getString(R.string.sp_key_dark_mode)));
        // Font size is stored as the string "16", and getContentFontSize turns it into the number
        // 16.
        assertEquals("16", all.get(app.getString(R.string.sp_content_font_size_key)));
        assertEquals(Boolean.TRUE, all.get(app.getString(R.string.sp_key_enable_pull_mode)));
        assertEquals(Boolean.TRUE, all.get(app.getString(R.string.sp_enable_time_offset_key)));
        assertEquals(Boolean.FALSE, all.get(app.getString(R.string.sp_key_developer_mode)));
        assertEquals(16, pc.getContentFontSize());
        assertFalse(pc.isDarkMode());
    }

    @Test
    public void dataIsDueAfterHalfAnHourAndCategoriesAfterTwoDays() {
        // With no time stored yet, all three report that an update is due.
        assertTrue(pc.isDataNeedUpdate());
        assertTrue(pc.isBigCategoryDataNeedUpdate());
        assertTrue(pc.isDetailCategoryDataNeedUpdate());

        pc.saveDataLastUpdateTime();
        pc.saveBigCategoryListLastUpdateTime();
        pc.saveDetailCategoryListLastUpdateTime();
        assertFalse(pc.isDataNeedUpdate());
        assertFalse(pc.isBigCategoryDataNeedUpdate());
        assertFalse(pc.isDetailCategoryDataNeedUpdate());

        // 29 minutes and 47 hours fall inside the half-hour and two-day windows; 31 minutes and 49
        // hours below fall outside them.
        putTimeAgo(R.string.sp_key_data_last_update_time, 29 * MIN);
        putTimeAgo(R.string.sp_key_big_category_data_last_update_time, 47 * 60 * MIN);
        putTimeAgo(R.string.sp_key_detail_category_data_last_update_time, 47 * 60 * MIN);
        assertFalse(pc.isDataNeedUpdate());
        assertFalse(pc.isBigCategoryDataNeedUpdate());
        assertFalse(pc.isDetailCategoryDataNeedUpdate());

        putTimeAgo(R.string.sp_key_data_last_update_time, 31 * MIN);
        putTimeAgo(R.string.sp_key_big_category_data_last_update_time, 49 * 60 * MIN);
        putTimeAgo(R.string.sp_key_detail_category_data_last_update_time, 49 * 60 * MIN);
        assertTrue(pc.isDataNeedUpdate());
        assertTrue(pc.isBigCategoryDataNeedUpdate());
        assertTrue(pc.isDetailCategoryDataNeedUpdate());
    }

    @Test
    public void flagsThemeFontSizeAndTimeOffset() {
        pc.saveEnablePullMode(false);
        pc.saveDarkMode(true);
        pc.putString(app.getString(R.string.sp_content_font_size_key), "20");
        assertFalse(pc.isEnablePullMode());
        assertTrue(pc.isDarkMode());
        assertEquals(20, pc.getContentFontSize());

        // With the offset on, newAppDate runs about ten hours behind the clock, and the check
        // allows one minute either way. Once the offset is turned off, the gap drops under a
        // minute.
        long offset = System.currentTimeMillis() - pc.newAppDate().getTimeInMillis();
        assertEquals(10 * 60 * MIN, offset, MIN);
        pc.putBoolean(app.getString(R.string.sp_enable_time_offset_key), false);
        assertTrue(System.currentTimeMillis() - pc.newAppDate().getTimeInMillis() < MIN);
    }

    @Test
    public void applyValueStoresByTypeAndRemovesOnNull() {
        assertTrue(pc.applyValue("b", true));
        assertTrue(pc.applyValue("i", 3));
        assertTrue(pc.applyValue("l", 4L));
        assertTrue(pc.applyValue("s", "x"));
        assertTrue(pc.applyValue("f", 1.5f));
        // An empty key is refused and nothing is stored.
        assertFalse(pc.applyValue("", "x"));
        assertTrue(sp.getBoolean("b", false));
        assertEquals(3, sp.getInt("i", 0));
        assertEquals(4L, sp.getLong("l", 0));
        assertEquals("x", sp.getString("s", null));
        assertEquals(1.5f, sp.getFloat("f", 0), 0);

        // A null value removes the key and returns false.
        assertFalse(pc.applyValue("s", null));
        assertFalse(sp.contains("s"));
    }

    @Test
    public void registeredCallbacksHearChangesUntilUnregister() {
        List<String> keys = new ArrayList<>();
        SharedPreferences.OnSharedPreferenceChangeListener callback = (prefs, key) -> keys.add(key);
        // Callbacks are heard only after register. After unregister, the second change adds no
        // key, so the list keeps its single entry.
        pc.register();
        pc.registerCallback(callback);
        pc.saveDarkMode(true);
        // The main looper is run before each check, so a callback delivered through it has already
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.sp_key_dark_mode), keys.get(0));

        pc.unregister();
        pc.saveDarkMode(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, keys.size());
    }
}

/*
 * Wraps the app's default SharedPreferences. Typed getters and setters resolve each key from a
 * string resource and write through a fresh Editor with apply(), so a value is visible in memory
 * at once and saved to disk later. Several timestamps are stored as System.currentTimeMillis() and
 * compared against fixed ages to decide whether cached data needs refreshing. Change events reach
 * callers only after register() attaches one internal listener to the preferences. That listener
 * forwards each change to the weakly held callbacks added with registerCallback(), and
 * unregister() detaches it and drops every callback.
 */
package com.gallador.fishingvideo.controller;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mcxiaoke.next.utils.StringUtils;
import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.model.IApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jodd.datetime.JDateTime;

public class PreferenceController implements IApplication {
	public static final String TAG = PreferenceController.class.getSimpleName();
	public static final boolean DEBUG = false;

	// two days
	private static final long CategoryExpireDuration = 172800000L;

	private AppContext mApp;

	/**
	 * Kept in a field because SharedPreferences holds registered listeners only weakly. Null means
	 * not registered, which register() and unregister() test.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener mOnSharedPreferenceChangeListener;
	private SharedPreferences mSp;
	/**
	 * Callbacks are wrapped in WeakReference so this list does not keep their owners alive.
	 * Entries whose referent was collected stay in the list and are skipped on notify, and the
	 * same listener added twice is notified twice.
	 */
	private List<WeakReference<SharedPreferences.OnSharedPreferenceChangeListener>> mChangeListenerRefs;

	public PreferenceController(AppContext app) {
		this.mApp = app;
		// Every key lookup and write below goes through this one default preference file for the
		// app context.
		this.mSp = PreferenceManager.getDefaultSharedPreferences(mApp);
		this.mChangeListenerRefs = new ArrayList<WeakReference<SharedPreferences.OnSharedPreferenceChangeListener>>();
	}

	public SharedPreferences getSp() {
		return this.mSp;
	}

	/**
	 * Joins prefKey and the resolved string resource with an underscore; for example, "token" and
	 * a resource reading "main" give "token_main".
	 */
	private String getSpKeyForUserId(String prefKey, int displayNameId) {
		return String.format("%1$s_%2$s", prefKey, mApp.getString(displayNameId));
	}

	@Override
	public AppContext getApp() {
		return mApp;
	}

	/**
	 * Keys are string resources, so if a resource's text changes, values saved under the old text
	 * are no longer found.
	 */
	private String getSpKey(int keyId) {
		return mApp.getString(keyId);
	}

	/**
	 * Like every typed getter here, this throws ClassCastException if the key already holds a
	 * value of another type.
	 */
	private boolean getSpBoolean(int keyId, boolean defaultValue) {
		return mSp.getBoolean(getSpKey(keyId), defaultValue);
	}

	private int getSpInt(int keyId) {
		return getSpInt(keyId, 0);
	}

	private int getSpInt(int keyId, int defaultValue) {
		return mSp.getInt(getSpKey(keyId), defaultValue);
	}

	/**
	 * An absent timestamp reads as 0, which the staleness checks below treat as very old.
	 */
	private long getSpLong(int keyId) {
		return getSpLong(keyId, 0);
	}

	private long getSpLong(int keyId, long defaultValue) {
		return mSp.getLong(getSpKey(keyId), defaultValue);
	}

	/**
	 * Returns null when the key is absent.
	 */
	private String getSpString(int keyId) {
		return getSpString(keyId, null);
	}

	private String getSpString(int keyId, String defaultValue) {
		final String key = getSpKey(keyId);
		return mSp.getString(key, defaultValue);
	}

	/**
	 * Stores a value under a raw key according to its runtime type. A null or empty key is ignored
	 * and returns false, a null value removes the key and returns false, and any other value
	 * returns true. Only Boolean, Integer, Long, String and Float are written; for example,
	 * applyValue("k", 5L) calls putLong only, because each instanceof test matches one boxed type.
	 */
	public boolean applyValue(String key, Object value) {
		boolean isChanged = false;
		if (StringUtils.isEmpty(key)) {
			return false;
		}

		if (value == null) {
			removeValue(key);
		} else {
			if (value instanceof Boolean) {
				putBoolean(key, (Boolean) value);
			}
			if ((value instanceof Integer)) {
				putInt(key, (Integer) value);
			}
			if ((value instanceof Long)) {
				putLong(key, (Long) value);
			}
			if ((value instanceof String)) {
				putString(key, (String) value);
			}
			if ((value instanceof Float)) {
				putFloat(key, (Float) value);
			}
			isChanged = true;
		}

		return isChanged;
	}

	/**
	 * Each put method opens its own Editor and calls apply(), so consecutive calls are separate
	 * writes. apply() updates memory at once, writes to disk in the background and reports no
	 * failure.
	 */
	public void putBoolean(String key, boolean value) {
		final SharedPreferences.Editor editor = mSp.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	public void putFloat(String key, float value) {
		final SharedPreferences.Editor editor = mSp.edit();
		editor.putFloat(key, value);
		editor.apply();
	}

	public void putInt(String key, int value) {
		final SharedPreferences.Editor editor = mSp.edit();
		editor.putInt(key, value);
		editor.apply();
	}

	public void putLong(String key, long value) {
		final SharedPreferences.Editor editor = mSp.edit();
		editor.putLong(key, value);
		editor.apply();
	}

	public void putString(String key, String value) {
		final SharedPreferences.Editor editor = mSp.edit();
		editor.putString(key, value);
		editor.apply();
	}

	/**
	 * Null or empty keys are ignored.
	 */
	public void removeValue(String key) {
		if (StringUtils.isNotEmpty(key))
			mSp.edit().remove(key).apply();
	}

	/**
	 * A callback that calls registerCallback or unregister while this loop runs changes the list
	 * mid-iteration, and the ArrayList iterator then throws ConcurrentModificationException.
	 */
	private void notifyCallback(SharedPreferences prefs, String key) {
		for (WeakReference<SharedPreferences.OnSharedPreferenceChangeListener> listenerRef : mChangeListenerRefs) {
			SharedPreferences.OnSharedPreferenceChangeListener listener = listenerRef.get();
			if (listener == null) {
				continue;
			}

			listener.onSharedPreferenceChanged(prefs, key);
		}
	}

	/**
	 * Runs for every key changed while registered, then passes the change on to the callbacks.
	 */
	private void onPreferenceChanged(SharedPreferences prefs, String key) {
		if (getSpKey(R.string.sp_key_developer_mode).equals(key)) {
			prefs.getBoolean(key, false);
		}

		notifyCallback(prefs, key);
	}

	private void unregisterCallbacks() {
		mChangeListenerRefs.clear();
	}

	/**
	 * Can be called when not registered. It always clears the callback list, so callbacks must be
	 * added again after a later register().
	 */
	public void unregister() {
		if (mOnSharedPreferenceChangeListener != null) {
			mSp.unregisterOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
			mOnSharedPreferenceChangeListener = null;
		}
		unregisterCallbacks();
	}

	/**
	 * Creates and attaches the internal listener only once; repeated calls do nothing until
	 * unregister() resets the field to null. Callbacks added earlier receive nothing until this
	 * runs.
	 */
	public void register() {
		if (mOnSharedPreferenceChangeListener == null) {
			mOnSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
				@Override
				public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
					onPreferenceChanged(prefs, key);
				}
			};
			mSp.registerOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
		}
	}

	/**
	 * Callers must keep their own strong reference to the listener; otherwise it may be collected
	 * and stop receiving changes without notice.
	 */
	public void registerCallback(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		mChangeListenerRefs.add(new WeakReference<SharedPreferences.OnSharedPreferenceChangeListener>(listener));
	}

	public void removePullNotificationAlarms() {
		final SharedPreferences.Editor editor = mSp.edit();
		editor.remove(getSpKey(R.string.sp_key_pull_notification_alarms));
		editor.apply();
	}

	/**
	 * The setting is stored as a string and parsed to int. With nothing stored, the default
	 * resource string is parsed instead, and a non-numeric string makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public int getContentFontSize() {
		return Integer.parseInt(getSpString(R.string.sp_content_font_size_key, getApp().getString(R.string.sp_content_font_size_value_default)));
	}

	public long getDataCacheLastPurgeTime() {
		return getSpLong(R.string.sp_key_data_cache_last_purge);
	}

	public long getDataLastUpdateTime() {
		return getSpLong(R.string.sp_key_data_last_update_time);
	}

	/**
	 * Stamps the current wall-clock time, which isBigCategoryDataNeedUpdate later compares
	 * against.
	 */
	public void saveBigCategoryListLastUpdateTime() {
		final SharedPreferences.Editor editor = mSp.edit();
		editor.putLong(getSpKey(R.string.sp_key_big_category_data_last_update_time), System.currentTimeMillis());
		editor.apply();
	}
	
	public long getBigCategoryDataLastUpdateTime() {
		return getSpLong(R.string.sp_key_big_category_data_last_update_time);
	}
	
	public void saveDetailCategoryListLastUpdateTime() {
		final SharedPreferences.Editor editor = mSp.edit();
		editor.putLong(getSpKey(R.string.sp_key_detail_category_data_last_update_time), System.currentTimeMillis());
		editor.apply();
	}
	
	public long getDetailCategoryDataLastUpdateTime() {
		return getSpLong(R.string.sp_key_detail_category_data_last_update_time);
	}

	public long getImageCacheLastPurgeTime() {
		return getSpLong(R.string.sp_key_image_cache_last_purge);
	}

	public String getLastUserId() {
		return getSpString(R.string.sp_key_last_id);
	}

	public String getLastUserName() {
		return getSpString(R.string.sp_key_last_name);
	}

	public long getOfflineLastCheckTime() {
		return getSpLong(R.string.sp_key_offline_last_time);
	}

	public long getOnlineConfigLastUpdate() {
		return getSpLong(R.string.sp_key_online_config_last_update);
	}

	/**
	 * Returns 0 when no version was saved.
	 */
	public int getOnlineConfigLastVersion() {
		return getSpInt(R.string.sp_key_online_config_last_version);
	}

	public long getReadMarkLastBackupTime() {
		return getSpLong(R.string.sp_key_read_mark_last_backup_time);
	}

	public boolean isDarkMode() {
		return getSpBoolean(R.string.sp_key_dark_mode, false);
	}

	/**
	 * True once 1800000 ms (30 × 60 × 1000) have passed since saveDataLastUpdateTime. With no
	 * saved time the stored 0 makes the difference huge, so it is true on first use. A clock set
	 * backwards gives a negative difference and false until time catches up.
	 */
	public boolean isDataNeedUpdate() {
		// thirty minutes
		return (System.currentTimeMillis() - getDataLastUpdateTime()) >= 1800000L;
	}
	
	/**
	 * Example: saved at t and checked at t + 172800000 gives exactly the limit, and >= counts that
	 * as expired.
	 */
	public boolean isBigCategoryDataNeedUpdate() {
		return (System.currentTimeMillis() - getBigCategoryDataLastUpdateTime()) >= CategoryExpireDuration;
	}
	
	public boolean isDetailCategoryDataNeedUpdate() {
		return (System.currentTimeMillis() - getDetailCategoryDataLastUpdateTime()) >= CategoryExpireDuration;
	}

	public boolean isDeveloperMode() {
		return getSpBoolean(R.string.sp_key_developer_mode, false);
	}

	/**
	 * This and the other flags read with a true default report enabled until something stores
	 * false.
	 */
	public boolean isEnablePullMode() {
		return getSpBoolean(R.string.sp_key_enable_pull_mode, true);
	}

	public boolean isPushEnabled() {
		return getSpBoolean(R.string.sp_push_enabled_key, true);
	}

	public boolean isPushServiceRegistered() {
		return getSpBoolean(R.string.sp_key_push_service_registered, false);
	}

	public boolean isUmengPushEnabled() {
		return getSpBoolean(R.string.sp_use_umeng_push_key, true);
	}

	public boolean isEnableTimeOffset() {
		return getSpBoolean(R.string.sp_enable_time_offset_key, true);
	}

	public boolean isOfflineAutoOnWifi() {
		return getSpBoolean(R.string.sp_offline_auto_key, true);
	}

	public boolean isShortcutInstalled() {
		return getSpBoolean(R.string.sp_key_shortcut_installed, false);
	}

	public boolean needShowNewbieGuide() {
		return getSpBoolean(R.string.sp_key_show_newbie_guide, true);
	}

	/**
	 * With the offset on (its default), the date moves back 10 hours, so 03:00 on one day becomes
	 * 17:00 on the day before.
	 */
	public JDateTime newAppDate() {
		if (isEnableTimeOffset()) {
			return new JDateTime().subHour(10);
		} else {
			return new JDateTime();
		}
	}

	public void saveDarkMode(boolean enabled) {
		final SharedPreferences.Editor editor = mSp.edit();
		editor.putBoolean(getSpKey(R.string.sp_key_dark_mode), enabled);
		editor.apply();
	}

	public void saveDataCacheLastPurgeTime() {
		final SharedPreferences.Editor editor = mSp.edit();
		editor.putLong(getSpKey(R.string.sp_key_data_cache_last_purge), System.currentTimeMillis());
		editor.apply();
	}

	public void saveDataLastUpdateTime() {
		final SharedPreferences.Editor editor = mSp.edit();
		editor.putLong(getSpKey(R.string.sp_key_data_last_update_time), System.currentTimeMillis());
		editor.apply();
	}

	public void saveAlbumListLastUpdateTime() {
		final SharedPreferences.Editor editor = mSp.edit();
		editor.putLong(getSpKey(R.string.sp_key_album_last_update_time), System.currentTimeMillis());
		editor.apply();
	}

	public void saveEnablePullMode(boolean enabled) {
		final SharedPreferences.Editor editor = mSp.edit();
		editor.putBoolean(getSpKey(R.string.sp_key_enable_pull_mode), enabled);
		editor.apply();
	}

	public void savePushServiceRegistered(boolean enabled) {
		final SharedPreferences.Editor editor = mSp.edit();
		editor.putBoolean(getSpKey(R.string.sp_key_push_service_registered), enabled);
		editor.apply();
	}

	public void saveUmengPushEnabled(boolean enabled) {
		final SharedPreferences.Editor editor = mSp.edit();
		editor.putBoolean(getSpKey(R.string.sp_use_umeng_push_key), enabled);
		editor.apply();
	}

	public void saveImageCacheLastPurgeTime() {
		final SharedPreferences.Editor editor = mSp.edit();
		editor.putLong(getSpKey(R.string.sp_key_image_cache_last_purge), System.currentTimeMillis());
		editor.apply();
	}

	public void saveLastAccountUserUpdate() {
		final SharedPreferences.Editor editor = mSp.edit();
		editor.putLong(getSpKey(R.string.sp_key_active_user_last_update), System.currentTimeMillis());
		editor.apply();
	}

	/**
	 * Both strings go into one Editor, so the single apply() stores id and name together.
	 */
	public void saveLastActiveUser(String id, String name) {
		final SharedPreferences.Editor editor = mSp.edit();
		editor.putString(getSpKey(R.string.sp_key_last_id), id);
		editor.putString(getSpKey(R.string.sp_key_last_name), name);
		editor.apply();
	}

	public void saveOfflineAutoOnWifi(boolean enabled) {
		final SharedPreferences.Editor editor = mSp.edit();
		editor.putBoolean(getSpKey(R.string.sp_offline_auto_key), enabled);
		editor.apply();
	}

	public void saveOfflineLastCheckTime() {
		final SharedPreferences.Editor editor = mSp.edit();
		editor.putLong(getSpKey(R.string.sp_key_offline_last_time), System.currentTimeMillis());
		editor.apply();
	}

	public void saveOnlineConfigLastUpdate() {
		final SharedPreferences.Editor editor = mSp.edit();
		editor.putLong(getSpKey(R.string.sp_key_online_config_last_update), System.currentTimeMillis());
		editor.apply();
	}

	public void saveOnlineConfigLastVersion(int version) {
		final SharedPreferences.Editor editor = mSp.edit();
		editor.putInt(getSpKey(R.string.sp_key_online_config_last_version), version);
		editor.apply();
	}

	public void saveReadMarkLastBackupTime() {
		final SharedPreferences.Editor editor = mSp.edit();
		editor.putLong(getSpKey(R.string.sp_key_read_mark_last_backup_time), System.currentTimeMillis());
		editor.apply();
	}

	/**
	 * Only ever writes true.
	 */
	public void saveShortcutInstalled() {
		final SharedPreferences.Editor editor = mSp.edit();
		editor.putBoolean(getSpKey(R.string.sp_key_shortcut_installed), true);
		editor.apply();
	}

	public void saveShowNewbieGuide(boolean value) {
		final SharedPreferences.Editor editor = mSp.edit();
		editor.putBoolean(getSpKey(R.string.sp_key_show_newbie_guide), value);
		editor.apply();
	}

	/**
	 * While registered, writing this key also takes the developer-mode branch in
	 * onPreferenceChanged before callbacks run.
	 */
	public void setDeveloperMode(boolean enabled) {
		final SharedPreferences.Editor editor = mSp.edit();
		editor.putBoolean(getSpKey(R.string.sp_key_developer_mode), enabled);
		editor.apply();
	}

	public void setFirstLaunch(boolean enabled) {
		final SharedPreferences.Editor editor = mSp.edit();
		{
			editor.putBoolean(getSpKey(R.string.sp_key_first_launch), enabled);
		}
		editor.apply();
	}
}

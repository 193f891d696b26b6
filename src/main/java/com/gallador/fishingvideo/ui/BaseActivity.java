/*
 * Base for the app's FragmentActivity screens. It registers with the default EventBus from
 * onCreate to onDestroy, records the paused state, forwards resume and pause to a ScopedBus, and
 * reports page start/end and session resume/pause to Umeng analytics under the name each subclass
 * gives in getPageName. It also builds shared image-loader display options, sends the action-bar
 * Home button to back navigation, and wraps progress-indicator and action-bar title calls.
 */
package com.gallador.fishingvideo.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.Window;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.common.event.ScopedBus;
import com.gallador.fishingvideo.model.IApplication;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity extends FragmentActivity implements IApplication {
    private static final String BASE_TAG = BaseActivity.class.getSimpleName();
    private static final boolean BASE_DEBUG = false;

    private final ScopedBus scopedBus = new ScopedBus();
    /**
     * True between onPause and the next onResume; false before the first pause.
     */
    private boolean mPaused;


    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions displayImageOptions = null;


    public BaseActivity() {
        // Images are cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel, not 4
        // for ARGB_8888, and no alpha), not scaled, and faded in over 500 ms.
        displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE)
                .resetViewBeforeLoading(false)
                .considerExifParams(false)
                .displayer(new FadeInBitmapDisplayer(500))
                .build();
    }


    protected abstract String getPageName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before content is set, so subclasses have to call
        // super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        // EventBus 2 refuses to register a class with no onEvent methods; the catch-all
        // onEventMainThread(Object) below ensures every subclass has one.
        EventBus.getDefault().register(this);
    }


    protected void onResume() {
        super.onResume();
        mPaused = false;
        scopedBus.resumed();

        // 友盟 - 手动页面标识
        MobclickAgent.onPageStart(getPageName());
        MobclickAgent.onResume(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus does not keep a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    protected void onPause() {
        super.onPause();
        mPaused = true;
        scopedBus.paused();
        // Page end is logged before the session pause, the reverse of the order in onResume.
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);
    }

    protected ScopedBus getBus() {
        return scopedBus;
    }

    public AppContext getApp() {
        return (AppContext) getApplication();
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }

    public void hideProgressIndicator() {
        setProgressBarIndeterminateVisibility(false);
    }

    protected boolean isPaused() {
        return mPaused;
    }

    /**
     * Receives every posted event on the main thread; empty here, and mainly present so
     * registration succeeds.
     */
    public void onEventMainThread(Object event) {
    }

    protected void onHomeClick() {
        // Skipped while finishing so a second Home tap does not trigger another back action.
        if (!isFinishing())
            onBackPressed();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the Home item; other items go to the superclass.
        if (android.R.id.home == item.getItemId()) {
            onHomeClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onPostResume() {
        super.onPostResume();
    }

    protected void onQuitApp() {
        finish();
    }

    protected void onRestartApp() {
        finish();
        recreate();
    }

    public void setActionBarSubtitle(int resId) {
        getActionBar().setSubtitle(resId);
    }

    public void setActionBarSubtitle(CharSequence subtitle) {
        getActionBar().setSubtitle(subtitle);
    }

    public void setActionBarTitle(int resId) {
        getActionBar().setTitle(resId);
    }

    public void setActionBarTitle(CharSequence title) {
        getActionBar().setTitle(title);
    }

    public void showProgressIndicator() {
        setProgressBarIndeterminateVisibility(true);
    }
}

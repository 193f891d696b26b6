/*
 * Base for the app's support-library fragments. It builds shared image-loader options, logs page
 * start and end to Umeng in onResume and onPause, creates a Handler in onCreate and caches the
 * host activity in onCreateView. Most helpers forward to the host BaseActivity and, when the
 * fragment is detached and getActivity returns null, do nothing or return null; getApp falls back
 * to AppContext.get() instead. getBaseActivity casts, so the host must be a BaseActivity or the
 * helpers throw.
 */
package com.gallador.fishingvideo.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.model.IApplication;
import com.gallador.fishingvideo.theme.AppTheme;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements IApplication {
    private static final String BASE_TAG = BaseFragment.class.getSimpleName();
    /**
     * Null before onCreate.
     */
    private Handler mHandler;


    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected boolean pauseOnScroll = true;
    protected boolean pauseOnFling = true;
    protected DisplayImageOptions displayImageOptions = null;
    /**
     * Set in onCreateView, so it is null before the view is created and keeps the old activity
     * after detach.
     */
    protected Activity mActivity;


    protected abstract String getPageName();

    public BaseFragment() {
        // Same options as BaseActivity except that no fade-in displayer is set.
        displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE)
                .resetViewBeforeLoading(false)
                .considerExifParams(false)
                .build();

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A no-argument Handler binds to the current thread's Looper, the main thread during
        // onCreate, so posted work runs on the UI thread.
        this.mHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        // The superclass returns null, so a fragment that does not override this has no view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onResume() {
        super.onResume();
        // Page names come from the subclass and must match between start and end for Umeng to pair
        // them.
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    private String getClazzName() {
        return getClass().getSimpleName();
    }

    public final void finishActivity() {
        BaseActivity baseActivity = getBaseActivity();
        // getActivity is null when the fragment is not attached, so the call is skipped.
        if (baseActivity != null)
            baseActivity.finish();
    }

    public final ActionBar getActionBar() {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null)
            return baseActivity.getActionBar();
        return null;
    }

    public final AppContext getApp() {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null)
            return baseActivity.getApp();
        // Lets callers reach the application even while detached.
        return AppContext.get();
    }

    public final AppTheme getAppTheme() {
        return getApp().getAppTheme();
    }

    public final BaseActivity getBaseActivity() {
        // Throws ClassCastException if the host is any other activity type.
        return (BaseActivity) getActivity();
    }

    protected BaseFragment getBaseFragment() {
        return this;
    }

    protected Handler getHandler() {
        return this.mHandler;
    }

    public final void hideProgressIndicator() {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null)
            baseActivity.hideProgressIndicator();
    }

    public final void invalidateOptionsMenu() {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null)
            baseActivity.invalidateOptionsMenu();
    }

    /**
     * Always true in this class; subclasses can override it.
     */
    protected boolean isLogin() {
        return true;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onDetach() {
        super.onDetach();
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public final void setActionBarSubTitle(int resId) {
        // Null either when detached or when the host has no action bar; both cases are ignored.
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.setSubtitle(resId);
    }

    public final void setActionBarSubTitle(CharSequence subtitle) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.setSubtitle(subtitle);
    }

    public final void setActionBarTitle(int resId) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.setTitle(resId);
    }

    public final void setActionBarTitle(CharSequence title) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.setTitle(title);
    }

    public final void setResult(int resultCode) {
        BaseActivity baseActivity = getBaseActivity();
        // Only changes the host's result; the host still has to finish for it to be delivered.
        if (baseActivity != null)
            baseActivity.setResult(resultCode);
    }

    public final void setResult(int resultCode, Intent data) {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null)
            baseActivity.setResult(resultCode, data);
    }

    public final void showProgressIndicator() {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null)
            baseActivity.showProgressIndicator();
    }
}

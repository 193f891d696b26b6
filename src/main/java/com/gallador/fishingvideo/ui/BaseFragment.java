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

/**
 * Fragment base whose helpers delegate to the hosting BaseActivity and quietly do nothing when the
 * fragment is detached.
 */
public abstract class BaseFragment extends Fragment implements IApplication {
    private static final String BASE_TAG = BaseFragment.class.getSimpleName();
    private Handler mHandler;


    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected boolean pauseOnScroll = true;
    protected boolean pauseOnFling = true;
    protected DisplayImageOptions displayImageOptions = null;
    protected Activity mActivity;


    protected abstract String getPageName();

    public BaseFragment() {
        // Same options as BaseActivity but without the fade-in displayer.
        displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE)
                .resetViewBeforeLoading(false)
                .considerExifParams(false)
                .build();

    }

    public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
    }

    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Created in onCreate, so getHandler returns null before that point.
        this.mHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached here, so mActivity is null until the view is first created and is not cleared on
        // detach.
        mActivity = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onResume() {
        super.onResume();
        // Page tracking starts in onResume and ends in onPause; getPageName must return the same
        // value for both calls.
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    private String getClazzName() {
        return super.getClass().getSimpleName();
    }

    public final void finishActivity() {
        BaseActivity localBaseActivity = getBaseActivity();
        if (localBaseActivity != null)
            localBaseActivity.finish();
    }

    public final ActionBar getActionBar() {
        BaseActivity localBaseActivity = getBaseActivity();
        if (localBaseActivity != null)
            return localBaseActivity.getActionBar();
        return null;
    }

    /**
     * When detached, falls back to the application singleton instead of returning null.
     */
    public final AppContext getApp() {
        BaseActivity localBaseActivity = getBaseActivity();
        if (localBaseActivity != null)
            return localBaseActivity.getApp();
        return AppContext.get();
    }

    public final AppTheme getAppTheme() {
        return getApp().getAppTheme();
    }

    /**
     * Returns null when detached; throws ClassCastException if the host is not a BaseActivity.
     */
    public final BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    protected BaseFragment getBaseFragment() {
        return this;
    }

    protected Handler getHandler() {
        return this.mHandler;
    }

    public final void hideProgressIndicator() {
        BaseActivity localBaseActivity = getBaseActivity();
        if (localBaseActivity != null)
            localBaseActivity.hideProgressIndicator();
    }

    public final void invalidateOptionsMenu() {
        BaseActivity localBaseActivity = getBaseActivity();
        if (localBaseActivity != null)
            localBaseActivity.invalidateOptionsMenu();
    }

    /**
     * Always reports logged in.
     */
    protected boolean isLogin() {
        return true;
    }

    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
    }

    public void onAttach(Activity paramActivity) {
        super.onAttach(paramActivity);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onDetach() {
        super.onDetach();
    }

    public void onHiddenChanged(boolean paramBoolean) {
        super.onHiddenChanged(paramBoolean);
    }

    public final void setActionBarSubTitle(int paramInt) {
        ActionBar localActionBar = getActionBar();
        if (localActionBar != null)
            localActionBar.setSubtitle(paramInt);
    }

    public final void setActionBarSubTitle(CharSequence paramCharSequence) {
        ActionBar localActionBar = getActionBar();
        if (localActionBar != null)
            localActionBar.setSubtitle(paramCharSequence);
    }

    public final void setActionBarTitle(int paramInt) {
        ActionBar localActionBar = getActionBar();
        if (localActionBar != null)
            localActionBar.setTitle(paramInt);
    }

    public final void setActionBarTitle(CharSequence paramCharSequence) {
        ActionBar localActionBar = getActionBar();
        if (localActionBar != null)
            localActionBar.setTitle(paramCharSequence);
    }

    public final void setResult(int paramInt) {
        BaseActivity localBaseActivity = getBaseActivity();
        if (localBaseActivity != null)
            localBaseActivity.setResult(paramInt);
    }

    public final void setResult(int paramInt, Intent paramIntent) {
        BaseActivity localBaseActivity = getBaseActivity();
        if (localBaseActivity != null)
            localBaseActivity.setResult(paramInt, paramIntent);
    }

    public final void showProgressIndicator() {
        BaseActivity localBaseActivity = getBaseActivity();
        if (localBaseActivity != null)
            localBaseActivity.showProgressIndicator();
    }
}

/*
 * Binds the two views this fragment needs, found by id in the inflated layout, onto the fragment's
 * fields, and clears them again. inject runs after inflation and reset when the views are
 * released.
 */
package com.gallador.fishingvideo.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.view.ErrorView;

public class SortVideoListFragment$$ViewInjector {
    /**
     * findRequiredView fails with the given field description if either id is missing from the
     * layout.
     */
    public static void inject(ButterKnife.Finder finder, final SortVideoListFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pulltorefresh, "field 'mPullToRefresh'");
        target.mPullToRefresh = (PullToRefreshGridView) view;
        view = finder.findRequiredView(source, R.id.empty, "field 'mErrorView'");
        target.mErrorView = (ErrorView) view;
    }

    public static void reset(SortVideoListFragment target) {
        target.mPullToRefresh = null;
        target.mErrorView = null;
    }
}

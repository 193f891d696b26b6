/*
 * Connects the two views that RecommendFragment marks with @InjectView to their fields: inject
 * looks each one up by id in source and casts it, and reset nulls both fields again.
 */
package com.gallador.fishingvideo.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.view.ErrorView;

public class RecommendFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RecommendFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pulltorefresh, "field 'mPullToRefresh'");
    target.mPullToRefresh = (PullToRefreshScrollView) view;
    view = finder.findRequiredView(source, R.id.empty, "field 'mErrorView'");
    target.mErrorView = (ErrorView) view;
  }

  /**
   * Sets both fields back to null, after which the fragment must not touch the pull-to-refresh or
   * error view until inject runs again.
   */
  public static void reset(RecommendFragment target) {
    target.mPullToRefresh = null;
    target.mErrorView = null;
  }
}

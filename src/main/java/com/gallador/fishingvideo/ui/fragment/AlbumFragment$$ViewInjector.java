/*
 * Binds AlbumFragment's pull-to-refresh list and error view from the given source, and reset
 * clears both references again.
 */
package com.gallador.fishingvideo.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.view.ErrorView;

public class AlbumFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.gallador.fishingvideo.ui.fragment.AlbumFragment target, Object source) {
    View view;
    // ButterKnife fails if a required view is missing, and names the quoted field in its message.
    view = finder.findRequiredView(source, R.id.pulltorefresh, "field 'mPullToRefresh'");
    target.mPullToRefresh = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.empty, "field 'mErrorView'");
    target.mErrorView = (ErrorView) view;
  }

  /**
   * Nulls both views so the fragment keeps no references into a destroyed layout.
   */
  public static void reset(com.gallador.fishingvideo.ui.fragment.AlbumFragment target) {
    target.mPullToRefresh = null;
    target.mErrorView = null;
  }
}

/*
 * Binds the four views this album list screen reads into its fields and clears them again. inject
 * looks each id up on the source through the finder and casts it to the field's type, and reset
 * sets the same four fields back to null.
 */
package com.gallador.fishingvideo.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.view.ErrorView;

public class AlbumVideoListActivity$$ViewInjector {
  /**
   * Each lookup is required, so a layout that lacks one of these ids fails here instead of leaving
   * a field null.
   */
  public static void inject(ButterKnife.Finder finder, final AlbumVideoListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty, "field 'mErrorView'");
    target.mErrorView = (ErrorView) view;
    view = finder.findRequiredView(source, R.id.pulltorefresh, "field 'mPullToRefresh'");
    target.mPullToRefresh = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.textview_left_title_name, "field 'textview_left_title_name'");
    target.textview_left_title_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_actionbar_back, "field 'layout_actionbar_back'");
    target.layout_actionbar_back = (RelativeLayout) view;
  }

  public static void reset(AlbumVideoListActivity target) {
    target.mErrorView = null;
    target.mPullToRefresh = null;
    target.textview_left_title_name = null;
    target.layout_actionbar_back = null;
  }
}

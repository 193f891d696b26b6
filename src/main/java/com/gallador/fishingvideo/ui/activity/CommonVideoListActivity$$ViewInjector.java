/*
 * Binds four views from CommonVideoListActivity's layout to its fields by id, and clears those
 * fields again.
 */
package com.gallador.fishingvideo.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.view.ErrorView;

public class CommonVideoListActivity$$ViewInjector {
  /**
   * Looks up each id in source through the finder and casts the view to its field's type. The
   * quoted string names the field for error reporting if the id is missing. A layout widget of
   * another type makes the cast throw.
   */
  public static void inject(ButterKnife.Finder finder, final CommonVideoListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pulltorefresh, "field 'mPullToRefresh'");
    target.mPullToRefresh = (PullToRefreshGridView) view;
    view = finder.findRequiredView(source, R.id.layout_actionbar_back, "field 'layout_actionbar_back'");
    target.layout_actionbar_back = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.textview_left_title_name, "field 'textview_left_title_name'");
    target.textview_left_title_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.empty, "field 'mErrorView'");
    target.mErrorView = (ErrorView) view;
  }

  /**
   * Nulls every bound field so the activity no longer holds its views; inject must run again
   * before they are used.
   */
  public static void reset(CommonVideoListActivity target) {
    target.mPullToRefresh = null;
    target.layout_actionbar_back = null;
    target.textview_left_title_name = null;
    target.mErrorView = null;
  }
}

/*
 * Binds the sort-video screen's five view fields and clears them again. Three ids differ from
 * their field names: pager fills mViewPager, empty fills mErrorView and indicator fills
 * mIndicator. Each view is required and is cast to its field's type.
 */
package com.gallador.fishingvideo.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.view.ErrorView;
import com.viewpagerindicator.TabPageIndicator;

public class SortVideoActivity$$ViewInjector {
  /**
   * Called through ButterKnife.inject after SortVideoActivity sets its layout. A missing view is
   * reported under the quoted field name.
   */
  public static void inject(ButterKnife.Finder finder, final com.gallador.fishingvideo.ui.activity.SortVideoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_left_title_name, "field 'textview_left_title_name'");
    target.textview_left_title_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.layout_actionbar_back, "field 'layout_actionbar_back'");
    target.layout_actionbar_back = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.empty, "field 'mErrorView'");
    target.mErrorView = (ErrorView) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = (TabPageIndicator) view;
  }

  /**
   * Nulls the same five fields that inject set.
   */
  public static void reset(com.gallador.fishingvideo.ui.activity.SortVideoActivity target) {
    target.textview_left_title_name = null;
    target.mViewPager = null;
    target.layout_actionbar_back = null;
    target.mErrorView = null;
    target.mIndicator = null;
  }
}

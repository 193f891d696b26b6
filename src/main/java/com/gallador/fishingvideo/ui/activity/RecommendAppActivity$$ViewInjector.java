/*
 * Binds and clears RecommendAppActivity's view fields for ButterKnife. inject finds each required
 * view by id in the source, failing with the quoted field name if one is missing, and casts it to
 * the field's type. reset sets the same six fields to null. The activity attaches its click
 * listeners only after inject has run.
 */
package com.gallador.fishingvideo.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallador.fishingvideo.R;

public class RecommendAppActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, RecommendAppActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_junshi, "field 'layout_junshi'");
    target.layout_junshi = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_dushu, "field 'layout_dushu'");
    target.layout_dushu = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_pengfu, "field 'layout_pengfu'");
    target.layout_pengfu = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_actionbar_back, "field 'layout_actionbar_back'");
    target.layout_actionbar_back = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_junpinzhi, "field 'layout_junpinzhi'");
    target.layout_junpinzhi = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.textview_left_title_name, "field 'textview_left_title_name'");
    target.textview_left_title_name = (TextView) view;
  }

  /**
   * Mirrors inject field by field; a field added there needs a matching null here.
   */
  public static void reset(RecommendAppActivity target) {
    target.layout_junshi = null;
    target.layout_dushu = null;
    target.layout_pengfu = null;
    target.layout_actionbar_back = null;
    target.layout_junpinzhi = null;
    target.textview_left_title_name = null;
  }
}

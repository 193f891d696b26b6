/*
 * Binds the settings screen's nine view fields to views in its inflated layout and clears them
 * again. inject looks up each id through the ButterKnife finder as a required view and casts it
 * into the matching field on the target, and reset sets those same fields back to null. inject has
 * to run after the layout is set, which SettingActivity.onCreate does through ButterKnife.inject.
 */
package com.gallador.fishingvideo.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallador.fishingvideo.R;

public class SettingActivity$$ViewInjector {
  /**
   * The string passed with each id names the field, so a missing view is reported against that
   * field. A view of a different type under the same id fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.gallador.fishingvideo.ui.activity.SettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_recommend_app, "field 'layout_recommend_app'");
    target.layout_recommend_app = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.textview_left_title_name, "field 'textview_left_title_name'");
    target.textview_left_title_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_disclaimer, "field 'layout_disclaimer'");
    target.layout_disclaimer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_actionbar_back, "field 'layout_actionbar_back'");
    target.layout_actionbar_back = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_clearcache, "field 'layout_clearcache'");
    target.layout_clearcache = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_feelback, "field 'layout_feelback'");
    target.layout_feelback = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_about, "field 'layout_about'");
    target.layout_about = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_checkupdate, "field 'layout_checkupdate'");
    target.layout_checkupdate = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.setting_update_ver_textview, "field 'setting_update_ver_textview'");
    target.setting_update_ver_textview = (TextView) view;
  }

  /**
   * Nulls every field that inject set, so the activity no longer holds these views. Listeners that
   * were set on the views are left as they are.
   */
  public static void reset(com.gallador.fishingvideo.ui.activity.SettingActivity target) {
    target.layout_recommend_app = null;
    target.textview_left_title_name = null;
    target.layout_disclaimer = null;
    target.layout_actionbar_back = null;
    target.layout_clearcache = null;
    target.layout_feelback = null;
    target.layout_about = null;
    target.layout_checkupdate = null;
    target.setting_update_ver_textview = null;
  }
}

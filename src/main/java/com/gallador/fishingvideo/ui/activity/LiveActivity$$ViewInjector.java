/*
 * Binds and clears LiveActivity's view fields for ButterKnife. inject looks up each required view
 * by resource id in the given source and casts it to the field's declared type. reset sets the
 * same thirteen fields back to null. ButterKnife.inject(this) in LiveActivity.onCreate reaches
 * inject after setContentView, so every id listed here must exist in the inflated act_live layout.
 */
package com.gallador.fishingvideo.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.view.ErrorView;
import com.gallador.fishingvideo.view.ViewCover;
import com.gallador.fishingvideo.view.WebPageView;

public class LiveActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted description when an id is absent, so the message names
   * the LiveActivity field that was not bound. Each cast fails if the layout declares a view of a
   * different class than the field.
   */
  public static void inject(ButterKnife.Finder finder, final LiveActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_hide_layer, "field 'layout_hide_layer'");
    target.layout_hide_layer = (ViewCover) view;
    view = finder.findRequiredView(source, R.id.textview_video_name, "field 'mTextViewVideoName'");
    target.mTextViewVideoName = (TextView) view;
    // The error view is bound from the id named empty, not from an id that matches its field name.
    view = finder.findRequiredView(source, R.id.empty, "field 'mErrorView'");
    target.mErrorView = (ErrorView) view;
    view = finder.findRequiredView(source, R.id.textview_video_from_sub, "field 'textview_video_from_sub'");
    target.textview_video_from_sub = (TextView) view;
    view = finder.findRequiredView(source, R.id.video_webview, "field 'mWebPageView'");
    target.mWebPageView = (WebPageView) view;
    view = finder.findRequiredView(source, R.id.imageview_more_desc, "field 'imageview_more_desc'");
    target.imageview_more_desc = (ImageView) view;
    view = finder.findRequiredView(source, R.id.textview_sub_desc, "field 'textview_sub_desc'");
    target.textview_sub_desc = (TextView) view;
    view = finder.findRequiredView(source, R.id.imageview_back, "field 'imageview_back'");
    target.imageview_back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.layout_sub_desc, "field 'layout_sub_desc'");
    target.layout_sub_desc = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_video_fullView, "field 'mLayoutFullView'");
    target.mLayoutFullView = (FrameLayout) view;
    // There is no cast here because the field is a plain View, so any view class in the layout
    // fits.
    view = finder.findRequiredView(source, R.id.view_sub_split_line, "field 'view_sub_split_line'");
    target.view_sub_split_line = view;
    view = finder.findRequiredView(source, R.id.imageview_page_cover, "field 'imageview_page_cover'");
    target.imageview_page_cover = (ImageView) view;
    view = finder.findRequiredView(source, R.id.layout_video_show_container, "field 'mLayoutShowContainer'");
    target.mLayoutShowContainer = (LinearLayout) view;
  }

  /**
   * Clears exactly the fields that inject sets, so a field added to one method needs a matching
   * line in the other. After reset, LiveActivity code that touches these fields sees nulls.
   */
  public static void reset(LiveActivity target) {
    target.layout_hide_layer = null;
    target.mTextViewVideoName = null;
    target.mErrorView = null;
    target.textview_video_from_sub = null;
    target.mWebPageView = null;
    target.imageview_more_desc = null;
    target.textview_sub_desc = null;
    target.imageview_back = null;
    target.layout_sub_desc = null;
    target.mLayoutFullView = null;
    target.view_sub_split_line = null;
    target.imageview_page_cover = null;
    target.mLayoutShowContainer = null;
  }
}

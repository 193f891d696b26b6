/*
 * Binds the views of VideoDetailActivity's layout to its fields and clears them again. inject
 * looks up fourteen views by resource id through the Finder, casts each to its field's type and
 * stores it on the target. reset sets those same fourteen fields back to null. inject can only
 * succeed once the layout holding every listed id is in place, so the activity calls it after
 * setContentView.
 */
package com.gallador.fishingvideo.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.view.ErrorView;
import com.gallador.fishingvideo.view.WebPageViewC;

// Generated code from Butter Knife. Do not modify!
public class VideoDetailActivity$$ViewInjector {
  /**
   * Each lookup passes a field description with the id, which the Finder can use when a required
   * view is absent; the order of lookups does not matter because each field is set on its own.
   */
  public static void inject(ButterKnife.Finder finder, final VideoDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageview_page_cover, "field 'imageview_page_cover'");
    target.imageview_page_cover = (ImageView) view;
    view = finder.findRequiredView(source, R.id.layout_sub_desc, "field 'layout_sub_desc'");
    target.layout_sub_desc = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_video_orderlist_container, "field 'layout_video_orderlist_container'");
    target.layout_video_orderlist_container = (LinearLayout) view;
    // The error view is found under the id empty, not under a name matching its field.
    view = finder.findRequiredView(source, R.id.empty, "field 'mErrorView'");
    target.mErrorView = (ErrorView) view;
    view = finder.findRequiredView(source, R.id.textview_video_name, "field 'mTextViewVideoName'");
    target.mTextViewVideoName = (TextView) view;
    view = finder.findRequiredView(source, R.id.video_webview, "field 'mWebPageView'");
    target.mWebPageView = (WebPageViewC) view;
    view = finder.findRequiredView(source, R.id.imageview_more_desc, "field 'imageview_more_desc'");
    target.imageview_more_desc = (ImageView) view;
    view = finder.findRequiredView(source, R.id.textview_sub_video_list_info, "field 'textview_sub_video_list_info'");
    target.textview_sub_video_list_info = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_video_show_container, "field 'mLayoutShowContainer'");
    target.mLayoutShowContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.view_sub_split_line, "field 'view_sub_split_line'");
    // The split line is kept as a plain View, so no cast is made.
    target.view_sub_split_line = view;
    view = finder.findRequiredView(source, R.id.textview_video_from_sub, "field 'textview_video_from_sub'");
    target.textview_video_from_sub = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_sub_video_list, "field 'layout_sub_video_list'");
    target.layout_sub_video_list = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.textview_sub_desc, "field 'textview_sub_desc'");
    target.textview_sub_desc = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_video_fullView, "field 'mLayoutFullView'");
    target.mLayoutFullView = (FrameLayout) view;
  }

  /**
   * Clears exactly the fields inject sets, so the target holds no view references afterward.
   */
  public static void reset(VideoDetailActivity target) {
    target.imageview_page_cover = null;
    target.layout_sub_desc = null;
    target.layout_video_orderlist_container = null;
    target.mErrorView = null;
    target.mTextViewVideoName = null;
    target.mWebPageView = null;
    target.imageview_more_desc = null;
    target.textview_sub_video_list_info = null;
    target.mLayoutShowContainer = null;
    target.view_sub_split_line = null;
    target.textview_video_from_sub = null;
    target.layout_sub_video_list = null;
    target.textview_sub_desc = null;
    target.mLayoutFullView = null;
  }
}

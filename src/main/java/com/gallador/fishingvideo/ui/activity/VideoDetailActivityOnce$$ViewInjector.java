/*
 * Binds the five view fields of VideoDetailActivityOnce to views looked up by id in source, and
 * clears them again. inject casts each found view to its field's type. The text passed to
 * findRequiredView names the field, so a missing view is reported against that field. A wrong
 * widget type in the layout fails at the cast.
 */
package com.gallador.fishingvideo.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.view.ErrorView;
import com.gallador.fishingvideo.view.WebPageViewC;

public class VideoDetailActivityOnce$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VideoDetailActivityOnce target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_video_show_container, "field 'mLayoutShowContainer'");
    target.mLayoutShowContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.imageview_back, "field 'imageview_back'");
    target.imageview_back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.layout_video_fullView, "field 'mLayoutFullView'");
    target.mLayoutFullView = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.empty, "field 'mErrorView'");
    target.mErrorView = (ErrorView) view;
    view = finder.findRequiredView(source, R.id.video_webview, "field 'mWebPageView'");
    target.mWebPageView = (WebPageViewC) view;
  }

  /**
   * Nulls exactly the fields inject filled, so the target stops holding its views.
   */
  public static void reset(VideoDetailActivityOnce target) {
    target.mLayoutShowContainer = null;
    target.imageview_back = null;
    target.mLayoutFullView = null;
    target.mErrorView = null;
    target.mWebPageView = null;
  }
}

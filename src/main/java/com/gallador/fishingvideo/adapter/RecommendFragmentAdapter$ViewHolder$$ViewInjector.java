/*
 * Binds the four views of the recommend page holder by looking up each id in the source and
 * casting it to the field's widget type. inject must run before the holder's fields are used, and
 * reset nulls the same four fields so the holder no longer refers to those views.
 */
package com.gallador.fishingvideo.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.support.widget.CircleFlowIndicator;
import com.gallador.fishingvideo.support.widget.FocusGallery;

public class RecommendFragmentAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RecommendFragmentAdapter.ViewHolder target, Object source) {
    View view;
    // The description string goes into findRequiredView's error when the id is absent, so a layout
    // without this id stops here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.indicator_top_gallery, "field 'indicator_top_gallery'");
    target.indicator_top_gallery = (CircleFlowIndicator) view;
    view = finder.findRequiredView(source, R.id.layout_main_container, "field 'layout_main_container'");
    target.layout_main_container = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.textview_top_gallery_title, "field 'textview_top_gallery_title'");
    target.textview_top_gallery_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.top_gallery, "field 'top_gallery'");
    target.top_gallery = (FocusGallery) view;
  }

  public static void reset(RecommendFragmentAdapter.ViewHolder target) {
    target.indicator_top_gallery = null;
    target.layout_main_container = null;
    target.textview_top_gallery_title = null;
    target.top_gallery = null;
  }
}

/*
 * Looks up the six views of a two-column row (a container, an image and a title for each column)
 * and stores them on the holder, cast to their widget types; reset nulls all six. Lookups run in a
 * fixed order that ignores columns, so an error names whichever required id is missing first.
 */
package com.gallador.fishingvideo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallador.fishingvideo.R;

public class RecommendFragmentAdapter$ViewHolder_GridRow$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RecommendFragmentAdapter.ViewHolder_GridRow target, Object source) {
    View view;
    // The adapter attaches click listeners to these column containers, so they must be
    // LinearLayouts in the row layout or this cast throws.
    view = finder.findRequiredView(source, R.id.layout_column1, "field 'layout_column1'");
    target.layout_column1 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.imageview_video_pic_column2, "field 'imageview_video_pic_column2'");
    target.imageview_video_pic_column2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.layout_column2, "field 'layout_column2'");
    target.layout_column2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.textview_video_name_column1, "field 'textview_video_name_column1'");
    target.textview_video_name_column1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.imageview_video_pic_column1, "field 'imageview_video_pic_column1'");
    target.imageview_video_pic_column1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.textview_video_name_column2, "field 'textview_video_name_column2'");
    target.textview_video_name_column2 = (TextView) view;
  }

  public static void reset(RecommendFragmentAdapter.ViewHolder_GridRow target) {
    target.layout_column1 = null;
    target.imageview_video_pic_column2 = null;
    target.layout_column2 = null;
    target.textview_video_name_column1 = null;
    target.imageview_video_pic_column1 = null;
    target.textview_video_name_column2 = null;
  }
}

/*
 * Fills a sort item holder's image and name fields from the matching views in the source, casting
 * each, and reset nulls both fields.
 */
package com.gallador.fishingvideo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallador.fishingvideo.R;

public class SortFragmentAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SortFragmentAdapter.ViewHolder target, Object source) {
    View view;
    // An absent id makes findRequiredView throw with this field description, so the item layout
    // must contain both views.
    view = finder.findRequiredView(source, R.id.imageview_sort_image, "field 'imageview_sort_image'");
    target.imageview_sort_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.textview_sort_name, "field 'textview_sort_name'");
    target.textview_sort_name = (TextView) view;
  }

  public static void reset(SortFragmentAdapter.ViewHolder target) {
    target.imageview_sort_image = null;
    target.textview_sort_name = null;
  }
}

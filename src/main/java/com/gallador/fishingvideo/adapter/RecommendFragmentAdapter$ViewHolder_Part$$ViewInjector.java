/*
 * Binds a part holder's title bar, its left and right title texts and its item container from a
 * part layout, and reset clears all four so the holder drops its view references.
 */
package com.gallador.fishingvideo.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallador.fishingvideo.R;

public class RecommendFragmentAdapter$ViewHolder_Part$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RecommendFragmentAdapter.ViewHolder_Part target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_part_container, "field 'layout_part_container'");
    target.layout_part_container = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.textview_partmore_title, "field 'textview_partmore_title'");
    target.textview_partmore_title = (TextView) view;
    // The adapter only toggles this bar's visibility, yet any widget other than a RelativeLayout
    // under this id still fails the cast.
    view = finder.findRequiredView(source, R.id.layout_part_title, "field 'layout_part_title'");
    target.layout_part_title = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.textview_part_title, "field 'textview_part_title'");
    target.textview_part_title = (TextView) view;
  }

  public static void reset(RecommendFragmentAdapter.ViewHolder_Part target) {
    target.layout_part_container = null;
    target.textview_partmore_title = null;
    target.layout_part_title = null;
    target.textview_part_title = null;
  }
}

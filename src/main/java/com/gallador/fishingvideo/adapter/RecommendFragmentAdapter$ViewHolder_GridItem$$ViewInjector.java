/*
 * Fills the grid item holder's image and title fields from the source's views by id, and reset
 * sets both back to null; a view of another type under either id makes its cast throw.
 */
package com.gallador.fishingvideo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallador.fishingvideo.R;

public class RecommendFragmentAdapter$ViewHolder_GridItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RecommendFragmentAdapter.ViewHolder_GridItem target, Object source) {
    View view;
    // Each lookup is required, so a layout without this id ends injection with an exception.
    view = finder.findRequiredView(source, R.id.imageview_video_pic, "field 'imageview_video_pic'");
    target.imageview_video_pic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.textview_video_name, "field 'textview_video_name'");
    target.textview_video_name = (TextView) view;
  }

  public static void reset(RecommendFragmentAdapter.ViewHolder_GridItem target) {
    target.imageview_video_pic = null;
    target.textview_video_name = null;
  }
}

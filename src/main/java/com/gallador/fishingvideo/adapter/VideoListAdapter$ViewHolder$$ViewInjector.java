/*
 * Binds the two views of a VideoListAdapter.ViewHolder: inject looks each one up by id in the
 * source, casts it and stores it on the holder, and reset sets both fields back to null.
 */
package com.gallador.fishingvideo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallador.fishingvideo.R;

/** Injects the views of VideoListAdapter.ViewHolder. */
public class VideoListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, VideoListAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id, so a
    // mismatched layout shows up when the holder is bound rather than later.
    view = finder.findRequiredView(source, R.id.imageview_video_pic, "field 'imageview_video_pic'");
    target.imageview_video_pic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.textview_video_name, "field 'textview_video_name'");
    target.textview_video_name = (TextView) view;
  }

  public static void reset(VideoListAdapter.ViewHolder target) {
    target.imageview_video_pic = null;
    target.textview_video_name = null;
  }
}

/*
 * Binds the two views of a video list row, the name text and the picture, to the holder's fields
 * by id and casts them. reset nulls both fields. A missing id makes findRequiredView fail with the
 * quoted field name.
 */
package com.gallador.fishingvideo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallador.fishingvideo.R;

public class AlbumVideoListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AlbumVideoListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_video_name, "field 'textview_video_name'");
    target.textview_video_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.imageview_video_pic, "field 'imageview_video_pic'");
    target.imageview_video_pic = (ImageView) view;
  }

  public static void reset(AlbumVideoListAdapter.ViewHolder target) {
    target.textview_video_name = null;
    target.imageview_video_pic = null;
  }
}

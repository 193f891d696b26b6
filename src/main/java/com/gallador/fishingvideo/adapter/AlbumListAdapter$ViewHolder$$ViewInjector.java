/*
 * Binds the four views of an album list row to the holder's fields, and clears them again. inject
 * looks each view up by id through the finder and casts it to the field's type; findRequiredView
 * fails with the quoted field name if the id is missing. reset nulls the same four fields so the
 * holder no longer references the row's views.
 */
package com.gallador.fishingvideo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallador.fishingvideo.R;

public class AlbumListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AlbumListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_name, "field 'textview_name'");
    target.textview_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.post_content_thumb, "field 'post_content_thumb'");
    target.post_content_thumb = (ImageView) view;
    view = finder.findRequiredView(source, R.id.textview_count, "field 'textview_count'");
    target.textview_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_summary, "field 'textview_summary'");
    target.textview_summary = (TextView) view;
  }

  public static void reset(AlbumListAdapter.ViewHolder target) {
    target.textview_name = null;
    target.post_content_thumb = null;
    target.textview_count = null;
    target.textview_summary = null;
  }
}

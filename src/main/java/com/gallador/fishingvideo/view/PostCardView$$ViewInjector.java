/*
 * Binds the twelve child views that PostCardView reads, copying each one from the inflated layout
 * into the matching package-private field, and clears them again on reset; every id here matches
 * an @InjectView annotation in PostCardView.
 */
package com.gallador.fishingvideo.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallador.fishingvideo.R;

public class PostCardView$$ViewInjector {
  /**
   * Each required lookup passes a field description so that ButterKnife can name the field when
   * the id is absent from source; a missing id stops the binding there and leaves later fields
   * unset.
   */
  public static void inject(ButterKnife.Finder finder, final PostCardView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.post_content, "field 'mContentGroup'");
    target.mContentGroup = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.post_header_tag, "field 'mInfoTagView'");
    target.mInfoTagView = (TextView) view;
    view = finder.findRequiredView(source, R.id.post_header, "field 'mHeaderGroup'");
    target.mHeaderGroup = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.post_header_title, "field 'mHeaderTitleView'");
    target.mHeaderTitleView = (TextView) view;
    view = finder.findRequiredView(source, R.id.post_image_large, "field 'mImageLargeGroup'");
    target.mImageLargeGroup = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.post_header_info, "field 'mInfoGroup'");
    target.mInfoGroup = (ViewGroup) view;
    // The read-mark container is declared as a plain View in PostCardView, so it is stored without
    // a cast, unlike the other views.
    view = finder.findRequiredView(source, R.id.post_header_flag, "field 'mReadMarkView'");
    target.mReadMarkView = view;
    view = finder.findRequiredView(source, R.id.post_content_text, "field 'mContentTextView'");
    target.mContentTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.post_header_flag_icon, "field 'mReadMarkIconView'");
    target.mReadMarkIconView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.post_image_image, "field 'mImageImageView'");
    target.mImageImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.post_image_list, "field 'mImageListGroup'");
    target.mImageListGroup = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.post_content_thumb, "field 'mContentThumbView'");
    target.mContentThumbView = (ImageView) view;
  }

  /**
   * Sets every field bound by inject back to null in the same set of twelve, so none of them still
   * points at the old layout after a reset.
   */
  public static void reset(PostCardView target) {
    target.mContentGroup = null;
    target.mInfoTagView = null;
    target.mHeaderGroup = null;
    target.mHeaderTitleView = null;
    target.mImageLargeGroup = null;
    target.mInfoGroup = null;
    target.mReadMarkView = null;
    target.mContentTextView = null;
    target.mReadMarkIconView = null;
    target.mImageImageView = null;
    target.mImageListGroup = null;
    target.mContentThumbView = null;
  }
}

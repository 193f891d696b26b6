/*
 * Binds nine views of a HomeActivity from a source object into its package-visible fields through
 * a ButterKnife finder, and sets them back to null in reset. inject needs the layout holding these
 * ids to be in place already.
 */
package com.gallador.fishingvideo.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallador.fishingvideo.R;

/**
 * Field injector for {@link com.gallador.fishingvideo.ui.activity.HomeActivity}
 */
public class HomeActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView with the field's description, so a missing id is reported
   * under that field name and never left as null. The cast that follows fails if the id in the
   * layout belongs to a different view class.
   */
  public static void inject(ButterKnife.Finder finder, final HomeActivity target, Object source) {
    View view;
    
    view = finder.findRequiredView(source, R.id.text_sort, "field 'mTextSort'");
    target.mTextSort = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.text_default, "field 'mTextDefault'");
    target.mTextDefault = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.layout_sort, "field 'mLayoutSort'");
    target.mLayoutSort = (RelativeLayout) view;
    
    view = finder.findRequiredView(source, R.id.layout_actionbar_right, "field 'layout_actionbar_right'");
    target.layout_actionbar_right = (LinearLayout) view;
    
    view = finder.findRequiredView(source, R.id.layout_album, "field 'mLayoutAlbum'");
    target.mLayoutAlbum = (RelativeLayout) view;
    
    view = finder.findRequiredView(source, R.id.text_album, "field 'mTextAlbum'");
    target.mTextAlbum = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.layout_default, "field 'mLayoutDefault'");
    target.mLayoutDefault = (RelativeLayout) view;
    
    view = finder.findRequiredView(source, R.id.viewpager_home, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    
    view = finder.findRequiredView(source, R.id.tabline, "field 'tabline'");
    target.tabline = (ImageView) view;
    
  }

  /**
   * Nulls exactly the fields that inject assigns, in the same order, so any field added to inject
   * needs a matching line here.
   */
  public static void reset(HomeActivity target) {
    target.mTextSort = null;
    target.mTextDefault = null;
    target.mLayoutSort = null;
    target.layout_actionbar_right = null;
    target.mLayoutAlbum = null;
    target.mTextAlbum = null;
    target.mLayoutDefault = null;
    target.mViewPager = null;
    target.tabline = null;
  }
}

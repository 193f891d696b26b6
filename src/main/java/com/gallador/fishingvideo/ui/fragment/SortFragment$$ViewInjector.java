/*
 * Connects SortFragment's category grid, error view and GridLayout container fields to the views
 * with the matching ids in source, casting each one; reset clears all three fields.
 */
package com.gallador.fishingvideo.ui.fragment;

import android.view.View;
import android.widget.GridLayout;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.view.ErrorView;

public class SortFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SortFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview_sort, "field 'mGridViewSort'");
    target.mGridViewSort = (GridView) view;
    view = finder.findRequiredView(source, R.id.empty, "field 'mErrorView'");
    target.mErrorView = (ErrorView) view;
    view = finder.findRequiredView(source, R.id.layout_sort_container, "field 'mContainer'");
    target.mContainer = (GridLayout) view;
  }

  /**
   * Nulls all three fields, so any later use before a new inject would fail with a
   * NullPointerException.
   */
  public static void reset(SortFragment target) {
    target.mGridViewSort = null;
    target.mErrorView = null;
    target.mContainer = null;
  }
}

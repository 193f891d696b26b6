/*
 * Binds LoadingView's progress bar and text view, found by the footer_progress and footer_text ids
 * in the source, and reset nulls both fields again.
 */
package com.gallador.fishingvideo.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallador.fishingvideo.R;

public class LoadingView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.gallador.fishingvideo.view.LoadingView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.footer_progress, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.footer_text, "field 'mTextView'");
    target.mTextView = (TextView) view;
  }

  public static void reset(com.gallador.fishingvideo.view.LoadingView target) {
    target.mProgressBar = null;
    target.mTextView = null;
  }
}

/*
 * Binds and clears the four views inside the cv_empty layout that ProgressView uses: the progress
 * container, its bar and text, and the empty-state text.
 */
package com.gallador.fishingvideo.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallador.fishingvideo.R;

public class ProgressView$$ViewInjector {
  /**
   * Looks up each id in source and casts it to its field's type; the progress container stays a
   * plain View.
   */
  public static void inject(ButterKnife.Finder finder, final ProgressView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_progress, "field 'progressView'");
    target.progressView = view;
    view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyTextView'");
    target.emptyTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.empty_progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.empty_progress_text, "field 'progressTextView'");
    target.progressTextView = (TextView) view;
  }

  /**
   * Sets all four bound fields back to null.
   */
  public static void reset(ProgressView target) {
    target.progressView = null;
    target.emptyTextView = null;
    target.progressBar = null;
    target.progressTextView = null;
  }
}

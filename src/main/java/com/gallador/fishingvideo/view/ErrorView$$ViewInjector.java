/*
 * Binds each of ErrorView's thirteen @InjectView fields to a view found by id in the source
 * object, and reset clears the same thirteen fields again.
 */
package com.gallador.fishingvideo.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallador.fishingvideo.R;

public class ErrorView$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, whose last argument names the field for the error reported
   * when that id is absent from the source. The cast that follows fails with a ClassCastException
   * if the view under that id has a different type, so the layout ids and the field types must
   * stay in step with ErrorView's declarations.
   */
  public static void inject(ButterKnife.Finder finder, final com.gallador.fishingvideo.view.ErrorView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_button, "field 'mButton'");
    target.mButton = (Button) view;
    view = finder.findRequiredView(source, R.id.empty_text2, "field 'mButtonText'");
    target.mButtonText = (TextView) view;
    view = finder.findRequiredView(source, R.id.empty_icon, "field 'mIcon'");
    target.mIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.empty_state_image, "field 'mStateImageGroup'");
    target.mStateImageGroup = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.empty_progress_text, "field 'mProgressText'");
    target.mProgressText = (TextView) view;
    view = finder.findRequiredView(source, R.id.empty_text3, "field 'mImageText'");
    target.mImageText = (TextView) view;
    view = finder.findRequiredView(source, R.id.empty_state_button, "field 'mStateButtonGroup'");
    target.mStateButtonGroup = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.empty_state_text, "field 'mStateTextGroup'");
    target.mStateTextGroup = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.empty_image, "field 'mImage'");
    target.mImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.empty_progress_bar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.empty_text1, "field 'mText1'");
    target.mText1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.empty_state_progress, "field 'mStateProgressGroup'");
    target.mStateProgressGroup = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.empty_state_nothing, "field 'mStateEmptyGroup'");
    target.mStateEmptyGroup = (ViewGroup) view;
  }

  /**
   * Sets every field that inject fills back to null, in the same set of thirteen, so the target
   * stops holding references to the inflated views; the target's fields are unusable until inject
   * runs again.
   */
  public static void reset(com.gallador.fishingvideo.view.ErrorView target) {
    target.mButton = null;
    target.mButtonText = null;
    target.mIcon = null;
    target.mStateImageGroup = null;
    target.mProgressText = null;
    target.mImageText = null;
    target.mStateButtonGroup = null;
    target.mStateTextGroup = null;
    target.mImage = null;
    target.mProgressBar = null;
    target.mText1 = null;
    target.mStateProgressGroup = null;
    target.mStateEmptyGroup = null;
  }
}

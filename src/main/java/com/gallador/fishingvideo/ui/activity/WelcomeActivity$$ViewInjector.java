/*
 * Binds WelcomeActivity's slogan, footer and market text views and its market logo by id from
 * source. Each lookup is required and cast to its field's type. reset nulls the same four fields.
 */
package com.gallador.fishingvideo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallador.fishingvideo.R;

public class WelcomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WelcomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_slogan, "field 'mSloganText'");
    target.mSloganText = (TextView) view;
    view = finder.findRequiredView(source, R.id.splash_footer_text, "field 'mFooterText'");
    target.mFooterText = (TextView) view;
    view = finder.findRequiredView(source, R.id.market_text, "field 'mMarketText'");
    target.mMarketText = (TextView) view;
    view = finder.findRequiredView(source, R.id.market_logo, "field 'mMarketLogo'");
    target.mMarketLogo = (ImageView) view;
  }

  /**
   * Clears exactly the four fields inject set.
   */
  public static void reset(WelcomeActivity target) {
    target.mSloganText = null;
    target.mFooterText = null;
    target.mMarketText = null;
    target.mMarketLogo = null;
  }
}

/*
 * Splash screen that waits for app start-up before opening home. onCreate records the start time
 * and queues a check on a Handler that calls back into this activity. Each check either queues the
 * next one or sends a completion message, which opens home and finishes. When the channel is the
 * 360 market, a logo and text are shown. onDestroy drops any queued message.
 */
package com.gallador.fishingvideo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.controller.StateMachine;
import com.gallador.fishingvideo.controller.UIController;
import com.umeng.analytics.MobclickAgent;

/**
 * 欢迎页面
 * 
 */
public class WelcomeActivity extends Activity implements Handler.Callback {

	public static final String TAG = WelcomeActivity.class.getSimpleName();

	@InjectView(R.id.app_slogan)
	TextView mSloganText;
	@InjectView(R.id.splash_footer_text)
	TextView mFooterText;
	@InjectView(R.id.market_text)
	TextView mMarketText;
	@InjectView(R.id.market_logo)
	ImageView mMarketLogo;

	/**
	 * Codes for the two messages handleMessage reacts to.
	 */
	private static final int MSG_CHECK = 0x07d1;
	private static final int MSG_COMPLETE = 0x07d2;

	private static final String MARKET_360 = "360_Market";

	private Handler mHandler;

	private long mStartTime;
	/**
	 * Minimum display time, hard limit and polling interval in ms. For example, if init completes
	 * at 400 ms, the check near 1350 ms completes; if it never completes, the check near 3500 ms
	 * does.
	 */
	private static final long SPLASH_TIME = 1300L;
	private static final long SPLASH_TIMEOUT = 3500L;
	private static final long CHECK_TIME = 150L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_welcome);
		ButterKnife.inject(this);

		// Taken before the first check is queued, so elapsed time counts from screen creation.
		mStartTime = System.currentTimeMillis();
		mHandler = new Handler(this);
		handleIntent(getIntent());
		setMarket();
		sendCheckMessageDelay();

		MobclickAgent.openActivityDurationTrack(false);
	}

	/**
	 * Both getters return -1 unless the channel equals "360_Market" ignoring case, so the logo and
	 * text stay as laid out on other channels.
	 */
	private void setMarket() {
		int resLogo = getLogoByMarket();
		int resText = getTextByMarket();
		if (resLogo > 0) {
			mMarketLogo.setVisibility(View.VISIBLE);
			mMarketLogo.setImageResource(resLogo);
		}
		if (resText > 0) {
			mMarketText.setVisibility(View.VISIBLE);
			mMarketText.setText(resText);
		}
	}

	private static int getLogoByMarket() {
		int resId = -1;
		if (MARKET_360.equalsIgnoreCase(AppContext.getChannel())) {
			resId = R.drawable.ic_360;
		}
		return resId;
	}

	private static int getTextByMarket() {
		int resId = -1;
		if (MARKET_360.equalsIgnoreCase(AppContext.getChannel())) {
			resId = R.string.market_360_text;
		}
		return resId;
	}

	private void handleIntent(Intent intent) {
		String action = intent.getAction();
		if ("com.gallador.junpinzhi".equals(action)
				|| Intent.ACTION_VIEW.equals(action)) {
			Uri uri = intent.getData();
			if (uri != null) {
				String scheme = uri.getScheme();
				String host = uri.getHost();
				if ("doubandaily".equals(scheme)) {

				}
			}
		}
	}

	/**
	 * 检测消息
	 */
	private void onMessageCheck() {
		// Three outcomes: at or past the timeout, always complete; past the minimum time with init
		// done, complete; otherwise check again 150 ms later.
		final StateMachine stateMachine = StateMachine.getInstance();
		final long currentTime = System.currentTimeMillis();
		final long elapsedTime = currentTime - mStartTime;
		if (elapsedTime >= SPLASH_TIMEOUT) {
			sendCompleteMessage();
		} else if (elapsedTime >= SPLASH_TIME && stateMachine.isInitComplete()) {
			sendCompleteMessage();
		} else {
			sendCheckMessageDelay();
		}
	}

	/**
	 * 完成消息
	 */
	private void onMessageComplete(boolean smartPush) {
		// Clears the cold start flag before home is shown; finishing keeps Back from returning to
		// the splash.
		StateMachine.getInstance().setColdStart(false);
		UIController.showHome(this);
		finish();
	}

	private void sendCheckMessageDelay() {
		mHandler.sendEmptyMessageDelayed(MSG_CHECK, CHECK_TIME);
	}

	private void sendCompleteMessage() {
		mHandler.sendEmptyMessage(MSG_COMPLETE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		removeMessages();
	}

	/**
	 * Passing null removes every queued message, so no check or completion runs after the activity
	 * is destroyed.
	 */
	private void removeMessages() {
		mHandler.removeCallbacksAndMessages(null);// All
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returns true for every message, so the Handler never passes one on to its own
		// handleMessage.
		switch (msg.what) {
		case MSG_CHECK: {
			onMessageCheck();
			break;
		}
		case MSG_COMPLETE: {
			onMessageComplete(true);
			break;
		}
		}
		return true;
	}
}

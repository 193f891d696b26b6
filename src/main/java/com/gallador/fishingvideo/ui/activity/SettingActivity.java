/*
 * Shows the settings screen. Its rows open the disclaimer, about, recommend-app and feedback
 * screens, clear cached data, and check for app updates through the Umeng update agent. onCreate
 * inflates the layout and injects the views. initView then sets the title, routes row taps to this
 * activity's onClick, and starts a quiet update check whose result only rewrites the update row's
 * label. Tapping the update row runs a second check that also opens the update dialog when a newer
 * version exists. Both checks replace the agent's single global listener, which onDestroy clears.
 */
package com.gallador.fishingvideo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.controller.CommonBiz;
import com.gallador.fishingvideo.controller.UIController;
import com.gallador.fishingvideo.ui.BaseActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Returned by getPageName as this screen's page name.
	 */
	public final static String TAG = SettingActivity.class.getSimpleName();

	@InjectView(R.id.layout_actionbar_back)
	RelativeLayout layout_actionbar_back;
	
	@InjectView(R.id.textview_left_title_name)
	TextView textview_left_title_name;
	
	@InjectView(R.id.layout_recommend_app)
	LinearLayout layout_recommend_app;
	
	@InjectView(R.id.layout_disclaimer)
	LinearLayout layout_disclaimer;

	@InjectView(R.id.layout_clearcache)
	LinearLayout layout_clearcache;
	
	@InjectView(R.id.layout_feelback)
	LinearLayout layout_feelback;
	
	@InjectView(R.id.layout_about)
	LinearLayout layout_about;
	
	@InjectView(R.id.layout_checkupdate)
	LinearLayout layout_checkupdate;
	
	@InjectView(R.id.setting_update_ver_textview)
	TextView setting_update_ver_textview;
	
	@Override
	protected String getPageName() {
		return TAG;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_setting);
		// Needs the layout already set, since the views are looked up in it. initView reads the
		// injected fields, so it must come after.
		ButterKnife.inject(this);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The update listener is global: a closed screen's label is no longer told.
		UmengUpdateAgent.setUpdateListener(null);
	}
	
	/**
	 * 初始化view
	 */
	void initView()
	{
		textview_left_title_name.setText("设置");
		// The back row finishes the activity directly and does not go through the onClick switch
		// below.
		layout_actionbar_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout_about.setOnClickListener(this);
		layout_disclaimer.setOnClickListener(this);
		layout_feelback.setOnClickListener(this);
		layout_checkupdate.setOnClickListener(this);
		layout_recommend_app.setOnClickListener(this);
		layout_clearcache.setOnClickListener(this);
		// Runs on every creation of the screen, so each visit asks for an update once.
		check_UM_update();
	}
	@Override
	public void onClick(View v) {
		// Dispatches by the tapped view's id. Only the six rows registered in initView reach this
		// method, and any other id falls to default and does nothing.
		switch (v.getId()) {
		case R.id.layout_disclaimer:
			UIController.showDisclaimerActivity(this);
			break;
		case R.id.layout_about:
			UIController.showAboutActivity(this);
			break;
		case R.id.layout_clearcache:
			// The toast is shown as soon as this call returns, without checking any outcome.
			CommonBiz.clearAllCache();
			Toast.makeText(this, "已清空缓存数据", Toast.LENGTH_SHORT).show();
			break;
		case R.id.layout_checkupdate:
			UM_update();
			break;
		case R.id.layout_feelback:
			// A new agent is created on each tap and used only to open the feedback screen.
			FeedbackAgent agent = new FeedbackAgent(this);
			agent.startFeedbackActivity();
			break;
		case R.id.layout_recommend_app:
			UIController.showRecommendAppActivity(this);
			break;
		default:
			break;
		}
	}
	/**
	 * Quiet check. Update checks are allowed on any network and the automatic popup is turned off,
	 * so the result reaches the user only through the listener below. update(this) starts the
	 * check.
	 */
	private void check_UM_update() {

		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				// Yes puts the new version into the label, for example version "1.2" gives a label
				// ending in "v1.2)". No marks the app as up to date.
				switch (updateStatus) {
				case UpdateStatus.Yes: // has update
					setting_update_ver_textview.setText("检查更新(点击更新v" + updateInfo.version + ")");
					break;
				case UpdateStatus.No: // has no update
					setting_update_ver_textview.setText("检查更新(已是最新版本)");
					break;
				// NoneWifi, Timeout and any other status fall into the empty default, so the label
				// keeps whatever text it already had.
				case UpdateStatus.NoneWifi: // none wifi
				case UpdateStatus.Timeout: // time out
				default:
				}
			}
		});
		UmengUpdateAgent.update(this);
	}

	/**
	 * 手动检查更新
	 */
	private void UM_update() {
		// Same agent settings as the quiet check; only the listener and the call that starts the
		// check differ.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				// Yes hands the response to the Umeng dialog and sets the label to the progress
				// message. No marks the app as up to date. Every other status shows the same
				// progress message as Yes.
				switch (updateStatus) {
				case UpdateStatus.Yes: // has update
					UmengUpdateAgent.showUpdateDialog(SettingActivity.this, updateInfo);
					setting_update_ver_textview.setText("检查更新(" + getResources().getString(R.string.version_check_process_message) + ")");
					break;
				case UpdateStatus.No: // has no update
					setting_update_ver_textview.setText("检查更新(已是最新版本)");
					break;
				case UpdateStatus.NoneWifi: // none wifi
					setting_update_ver_textview.setText("检查更新(" + getResources().getString(R.string.version_check_process_message) + ")");
					break;
				case UpdateStatus.Timeout: // time out
					setting_update_ver_textview.setText("检查更新(" + getResources().getString(R.string.version_check_process_message) + ")");
					break;
				default:
					setting_update_ver_textview.setText("检查更新(" + getResources().getString(R.string.version_check_process_message) + ")");
				}
			}
		});
		// The listener set just above receives the result of this check.
		UmengUpdateAgent.forceUpdate(this);
	}
	
}

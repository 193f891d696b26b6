/*
 * Shows four recommended apps and starts a download for the one tapped. onCreate binds the views
 * with ButterKnife, and initView sets the title and sends taps on the four rows to onClick. For
 * each row, onClick builds a DownloadManagerHelper with that app's APK URL, file name, title and
 * description, calls startDown and then registers its receiver.
 */
package com.gallador.fishingvideo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.ui.BaseActivity;
import com.gallador.fishingvideo.util.DownloadManagerHelper;

public class RecommendAppActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = RecommendAppActivity.class.getSimpleName();

	@InjectView(R.id.layout_junshi)
	LinearLayout layout_junshi;// 军事

	@InjectView(R.id.layout_dushu)
	LinearLayout layout_dushu;// 读书

	@InjectView(R.id.layout_pengfu)
	LinearLayout layout_pengfu;// 捧腹

	@InjectView(R.id.layout_actionbar_back)
	RelativeLayout layout_actionbar_back;// 回退按钮

	// 军品志
	@InjectView(R.id.layout_junpinzhi)
	LinearLayout layout_junpinzhi;

	@InjectView(R.id.textview_left_title_name)
	TextView textview_left_title_name;// title

	// 下载管理
	public DownloadManagerHelper downloadManagerHelper;

	@Override
	protected String getPageName() {
		return TAG;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature is requested before setContentView, as the platform requires, and
		// ButterKnife.inject follows setContentView so the ids resolve.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_recommendapp);

		ButterKnife.inject(this);
		initView();
	}

	void initView() {
		// The back row has its own listener; the four app rows share this activity's onClick.
		layout_actionbar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RecommendAppActivity.this.finish();
			}
		});

		textview_left_title_name.setText("应用推荐");

		layout_dushu.setOnClickListener(this);
		layout_pengfu.setOnClickListener(this);
		layout_junshi.setOnClickListener(this);
		layout_junpinzhi.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each tap replaces downloadManagerHelper, so the field refers only to the latest helper.
		// The helper's context is the static HomeActivity.mHomeActivity, not this activity. A view
		// with any other id matches no case and does nothing.
		switch (v.getId()) {
		case R.id.layout_dushu:
			downloadManagerHelper = new DownloadManagerHelper(HomeActivity.mHomeActivity,"https://m.reader-app.example/download/reader_android.apk","junshishu.apk","铁血读书","军事小说随时随地自由阅读");
			downloadManagerHelper.startDown();
			downloadManagerHelper.registerReceiver();
			break;
		case R.id.layout_pengfu:
			downloadManagerHelper = new DownloadManagerHelper(HomeActivity.mHomeActivity,"https://www.jokes-app.example/app/jokes_v1.5.apk","pengfu.apk","捧腹笑话","捧腹开怀,乐享人生");
			downloadManagerHelper.startDown();
			downloadManagerHelper.registerReceiver();
			break;
		case R.id.layout_junshi:
			downloadManagerHelper = new DownloadManagerHelper(HomeActivity.mHomeActivity,"https://m.news-app.example/download/news.apk","junshi.apk","铁血军事","随时随地看军事资讯,一手掌握军事动态");
			downloadManagerHelper.startDown();
			downloadManagerHelper.registerReceiver();
			break;
		case R.id.layout_junpinzhi:
			downloadManagerHelper = new DownloadManagerHelper(HomeActivity.mHomeActivity,"https://www.gear-app.example/app/gear.apk","junpinzhi.apk","军品志","军品资讯,军品评测");
			downloadManagerHelper.startDown();
			downloadManagerHelper.registerReceiver();
			break;
		}
	}
}

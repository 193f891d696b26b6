/*
 * Shows the About screen: a title bar whose back area closes the activity, and a line with the app
 * name, " v" and the version name from AppContext. onCreate sets the layout before initView looks
 * up its views.
 */
package com.gallador.fishingvideo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.ui.BaseActivity;

/**
 * 关于页面：显示应用名称和版本
 */
public class AboutActivity extends BaseActivity {
	public final static String TAG = AboutActivity.class.getSimpleName();

	@Override
	protected String getPageName() {
		return TAG;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, because the platform
		// refuses window features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_about);
		initView();
	}

	/**
	 * 初始化view
	 */
	void initView()
	{
		RelativeLayout layout_actionbar_back = (RelativeLayout) findViewById(R.id.layout_actionbar_back);
		TextView textview_left_title_name = (TextView) findViewById(R.id.textview_left_title_name);
		TextView textview_about_version = (TextView) findViewById(R.id.textview_about_version);

		textview_left_title_name.setText("关于");
		layout_actionbar_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// For example, an app name X and a version name 1.2 show as "X v1.2".
		textview_about_version.setText(getString(R.string.app_name) + " v" + AppContext.getVersionName());
	}
}

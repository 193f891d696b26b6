/*
 * Shows the disclaimer screen, whose text comes entirely from the act_disclaimer layout. The code
 * only sets the bar title and makes the back area finish the activity.
 */
package com.gallador.fishingvideo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.ui.BaseActivity;

/**
 * 免责声明页面：声明文字由布局给出
 */
public class DisclaimerActivity extends BaseActivity {
	public final static String TAG = DisclaimerActivity.class.getSimpleName();

	@Override
	protected String getPageName() {
		return TAG;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// As in the About screen, the no-title feature is requested before setContentView, since
		// the platform requires that order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_disclaimer);
		initView();
	}

	/**
	 * 初始化view
	 */
	void initView()
	{
		RelativeLayout layout_actionbar_back = (RelativeLayout) findViewById(R.id.layout_actionbar_back);
		TextView textview_left_title_name = (TextView) findViewById(R.id.textview_left_title_name);

		textview_left_title_name.setText("免责声明");
		layout_actionbar_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

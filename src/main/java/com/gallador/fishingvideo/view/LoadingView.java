/*
 * A FrameLayout that inflates cv_loading into itself and shows either its progress bar or its text
 * line, never both, or hides itself entirely. Each show method makes this view visible before it
 * swaps the two children, so a view hidden with hide() comes back on the next show call.
 */
package com.gallador.fishingvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gallador.fishingvideo.R;

public class LoadingView extends FrameLayout {

	private Context mContext;
	private LayoutInflater mInflater;
	@InjectView(R.id.footer_progress)
	ProgressBar mProgressBar;
	@InjectView(R.id.footer_text)
	TextView mTextView;

	public LoadingView(Context context) {
		super(context);
		setUp(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUp(context);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setUp(context);
	}

	private void setUp(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// Inflating into this view must come before ButterKnife.inject, which looks up
		// footer_progress and footer_text among the new children.
		mInflater.inflate(R.layout.cv_loading, this);
		ButterKnife.inject(this);
	}

	public void showText(int id) {
		// The int overload passes a string resource id, which TextView resolves itself.
		mTextView.setText(id);
		showText();
	}

	public void showText(CharSequence charSequence) {
		mTextView.setText(charSequence);
		showText();
	}

	private void showText() {
		setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
		mTextView.setVisibility(View.VISIBLE);
	}

	public void showProgress() {
		setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.VISIBLE);
		mTextView.setVisibility(View.GONE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	@Override
	protected void onFinishInflate() {
		// Only delegates to super; the child views were already bound in setUp during
		// construction.
		super.onFinishInflate();
	}
}

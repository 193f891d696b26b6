/*
 * A FrameLayout that inflates cv_error into itself, binds its widgets with ButterKnife, and shows
 * one of five placeholder groups (empty, progress, text, button, image) in place of a separate
 * content view. Every public show method goes through setState, which calls toggle to swap this
 * view with the content view and then setVisible to pick the group; the show method then fills
 * that group's widgets. The content view is only swapped once setContentView has supplied it;
 * until then only the groups change and this view's own visibility is left as it is.
 */
package com.gallador.fishingvideo.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gallador.fishingvideo.R;

/**
 * 错误提示页面
 * 
 */
public class ErrorView extends FrameLayout {
	// ----------------------------------------------------------------------
	// STATIC FIELDS
	// ----------------------------------------------------------------------
	private static final String TAG = ErrorView.class.getSimpleName();
	private static final boolean DEBUG = false;

	// ----------------------------------------------------------------------
	// PUBLIC STATIC FIELDS
	// ----------------------------------------------------------------------
	/** 状态$无数据 */
	public static final int STATE_EMPTY = 0;
	/** 状态$进度条 */
	public static final int STATE_PROGRESS = 1;
	/** 状态$文字 */
	public static final int STATE_TEXT = 2;
	/** 状态$按钮 */
	public static final int STATE_BUTTON = 3;
	/** 状态$图片 */
	public static final int STATE_IMAGE = 4;
	/** 状态$显示内容布局 */
	public static final int STATE_CONTENT = -1;

	// ----------------------------------------------------------------------
	// PROPERTY FIELDS
	// ----------------------------------------------------------------------
	private Context mContext;
	private Resources mRes;
	private LayoutInflater mInflater;
	/**
	 * The view this one stands in for. It is null until setContentView, and while it is null
	 * toggle changes neither view's visibility.
	 */
	private View mContentView;
	/**
	 * Last state passed to setState; it is written before the switch, so an unknown state is
	 * stored even though setState then throws.
	 */
	private int mState;

	// 不同状态分组
	@InjectView(R.id.empty_state_nothing)
	ViewGroup mStateEmptyGroup;
	/**
	 * Each non-content state in setState leaves exactly one of these five groups visible and the
	 * other four GONE.
	 */
	@InjectView(R.id.empty_state_progress)
	ViewGroup mStateProgressGroup;
	@InjectView(R.id.empty_state_text)
	ViewGroup mStateTextGroup;
	@InjectView(R.id.empty_state_button)
	ViewGroup mStateButtonGroup;
	@InjectView(R.id.empty_state_image)
	ViewGroup mStateImageGroup;

	// 不同状态下控件
	@InjectView(R.id.empty_icon)
	ImageView mIcon;
	@InjectView(R.id.empty_image)
	ImageView mImage;
	@InjectView(R.id.empty_progress_bar)
	ProgressBar mProgressBar;
	@InjectView(R.id.empty_text1)
	TextView mText1;
	/**
	 * Description text set from showButton's desText; the two-argument overloads set it to an
	 * empty string.
	 */
	@InjectView(R.id.empty_text2)
	TextView mButtonText;
	@InjectView(R.id.empty_button)
	Button mButton;
	@InjectView(R.id.empty_progress_text)
	TextView mProgressText;
	/**
	 * showImage clears this text and showImageText sets it, so to show both an image and its text,
	 * call showImage first.
	 */
	@InjectView(R.id.empty_text3)
	TextView mImageText;
	/**
	 * mInAnimation is started on the content view by toggle when it changes from hidden to shown.
	 */
	private Animation mInAnimation;
	private Animation mOutAnimation;

	// ----------------------------------------------------------------------
	// CONSTRUCTORS
	// ----------------------------------------------------------------------

	public ErrorView(Context context) {
		super(context);
		setUp(context);
	}

	public ErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUp(context);
	}

	public ErrorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setUp(context);
	}

	/**
	 * All three constructors end here, so each instance is inflated, bound and put into the empty
	 * state the same way.
	 */
	private void setUp(Context context) {
		mContext = context;
		mRes = getResources();
		mInflater = LayoutInflater.from(context);
		// Passing this as the root attaches cv_error's views as children of this FrameLayout.
		// ButterKnife.inject then finds them there, so the inflate must come first or the required
		// lookups fail.
		mInflater.inflate(R.layout.cv_error, this);

		ButterKnife.inject(this);
		mInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
		mOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
		// Runs last because setVisible needs the bound groups; no content view exists yet, so only
		// the empty group is shown.
		setState(STATE_EMPTY, false);
	}

	/**
	 * 不同状态选择控制,主要设置分组
	 * 
	 * @param state
	 * @param animate
	 */
	private void setState(int state, boolean animate) {
		mState = state;

		// For example, STATE_TEXT (2) hides the content view, shows this view, then makes only
		// mStateTextGroup visible. STATE_CONTENT (-1) calls toggle alone, leaving the groups as
		// the previous state left them.
		switch (state) {
		case STATE_CONTENT:
			toggle(true, animate);
			break;
		case STATE_EMPTY:
			toggle(false, animate);
			setVisible(false, false, false, false, true);
			break;
		case STATE_PROGRESS:
			toggle(false, animate);
			setVisible(true, false, false, false, false);
			break;
		case STATE_TEXT:
			toggle(false, animate);
			setVisible(false, true, false, false, false);
			break;
		case STATE_BUTTON:
			toggle(false, animate);
			setVisible(false, false, true, false, false);
			break;
		case STATE_IMAGE:
			toggle(false, animate);
			setVisible(false, false, false, true, false);
			break;
		default:
			// Any other value, such as 5, is rejected.
			throw new IllegalArgumentException("setState() unknown argument, state:" + state);
		}
	}

	/**
	 * 设置分组状态,判断boolean显示或者隐藏
	 * 
	 * @param showProgress
	 * @param showText
	 * @param showButton
	 * @param showImage
	 * @param showNothing
	 */
	private void setVisible(boolean showProgress, boolean showText, boolean showButton, boolean showImage, boolean showNothing) {

		ViewGroup viewProgress = mStateProgressGroup;
		ViewGroup viewText = mStateTextGroup;
		ViewGroup viewButton = mStateButtonGroup;
		ViewGroup viewImage = mStateImageGroup;
		ViewGroup viewEmpty = mStateEmptyGroup;

		// Hiding all five first means the previous state's group never stays visible. setState
		// always passes exactly one true flag, so one group ends up shown.
		viewProgress.setVisibility(View.GONE);
		viewText.setVisibility(View.GONE);
		viewButton.setVisibility(View.GONE);
		viewImage.setVisibility(View.GONE);
		viewEmpty.setVisibility(View.GONE);

		if (showProgress) {
			viewProgress.setVisibility(View.VISIBLE);
		}
		if (showText) {
			viewText.setVisibility(View.VISIBLE);
		}
		if (showButton) {
			viewButton.setVisibility(View.VISIBLE);
		}
		if (showImage) {
			viewImage.setVisibility(View.VISIBLE);
		}
		if (showNothing) {
			viewEmpty.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 切换内容布局与本视图的显示，内容布局由隐藏变为显示时执行淡入动画
	 * 
	 * @param showContent
	 * @param animate
	 */
	private void toggle(boolean showContent, boolean animate) {
		// Without a content view nothing here runs, so the error view neither hides nor shows
		// itself.
		if (mContentView != null) {
			int currentVisibilityContent = mContentView.getVisibility();
			// toggle visibilities
			if (showContent) {
				// Stops any fade still running on the content view before its visibility changes.
				mContentView.clearAnimation();
				mContentView.setVisibility(View.VISIBLE);
				// Fades in only when asked and the content was hidden before, so repeated
				// showContent() calls do not replay the animation.
				if (animate && currentVisibilityContent != View.VISIBLE) {
					mContentView.startAnimation(mInAnimation);
				}
				ErrorView.this.setVisibility(View.GONE);
			} else {
				// The hiding path plays no animation; the animate flag is only used when the
				// content is shown.
				ErrorView.this.setVisibility(View.VISIBLE);
				mContentView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Resolves through the Resources fetched in setUp; an id with no string resource makes
	 * Resources throw NotFoundException.
	 */
	private String getString(int id) {
		return mRes.getString(id);
	}

	// ----------------------------------------------------------------------
	// PUBLIC METHODS
	// ----------------------------------------------------------------------

	/**
	 * 设置内容布局
	 * 
	 * @param contentView
	 */
	public void setContentView(View contentView) {
		// Only stores the reference; neither view's visibility changes until the next setState.
		mContentView = contentView;
	}

	/**
	 * 显示内容布局
	 * 
	 * @param animate
	 */
	public void showContent(boolean animate) {
		setState(STATE_CONTENT, animate);
	}

	/**
	 * 显示带按钮的无数据提示
	 * 
	 * @param resIdButtonText
	 *            按钮上的文字资源id
	 * @param listener
	 *            点击事件
	 */
	public void showButton(int resIdButtonText, OnClickListener listener) {
		showButton(getString(resIdButtonText), listener);
	}

	/**
	 * 显示带有失败文字的按钮无数据提示
	 * 
	 * @param resIdButtonText
	 *            按钮上要显示文字资源id
	 * @param resIdDesText
	 *            按钮上方的文字
	 * @param onClickListener
	 *            点击事件
	 */
	public void showButton(int resIdButtonText, int resIdDesText, OnClickListener onClickListener) {
		showButton(getString(resIdButtonText), getString(resIdDesText), onClickListener);
	}

	/**
	 * 显示带按钮的无数据提示
	 * 
	 * @param buttonText
	 *            按钮文字
	 * @param onClickListener
	 *            点击事件
	 */
	public void showButton(CharSequence buttonText, OnClickListener onClickListener) {
		// The empty string clears any description text left by an earlier call.
		showButton(buttonText, "", onClickListener);
	}

	/**
	 * 显示带按钮的无数据提示
	 * 
	 * @param buttonText
	 *            点击按钮的文字
	 * @param desText
	 *            按钮上方文字内容例如：哈哈加载失败
	 * @param onClickListener
	 *            点击事件
	 */
	public void showButton(CharSequence buttonText, CharSequence desText, OnClickListener onClickListener) {
		// The state is switched before the widgets are filled. The new listener replaces the
		// button's previous one.
		setState(STATE_BUTTON, false);
		mButton.setText(buttonText);
		mButton.setOnClickListener(onClickListener);
		mButtonText.setText(desText);
	}

	/**
	 * 显示没有数据
	 */
	public void showEmpty() {
		setState(STATE_EMPTY, false);
	}

	/**
	 * 显示ICON图片，点击事件
	 * 
	 * @param resId
	 *            图片资源文件id
	 * @param listener
	 *            点击事件
	 */
	public void showImage(int resId, OnClickListener listener) {
		setState(STATE_IMAGE, false);
		mImage.setImageResource(resId);
		mImage.setOnClickListener(listener);
		// Clears text left by a previous showImageText, so the image appears without stale text.
		mImageText.setText("");
	}

	/**
	 * 显示ICON图片，点击事件
	 * 
	 * @param bitmap
	 *            位图文件
	 * @param onClickListener
	 *            点击事件
	 */
	public void showImage(Bitmap bitmap, OnClickListener onClickListener) {
		// Wrapping with this view's Resources lets the BitmapDrawable use the display's density
		// when it is sized.
		showImage(new BitmapDrawable(getResources(), bitmap), onClickListener);
	}

	/**
	 * 显示ICON图片，点击事件
	 * 
	 * @param drawable
	 *            图片文件
	 * @param onClickListener
	 *            点击事件
	 */
	public void showImage(Drawable drawable, OnClickListener onClickListener) {
		setState(STATE_IMAGE, false);
		mImage.setImageDrawable(drawable);
		mImage.setOnClickListener(onClickListener);
		mImageText.setText("");
	}

	/**
	 * 显示文字提示无数据情况
	 * 
	 * @param resId
	 */
	public void showImageText(int resId) {
		showImageText(getString(resId));
	}

	public void showImageText(CharSequence text) {
		// Keeps whatever drawable and click listener mImage already had; only the text under the
		// image changes.
		setState(STATE_IMAGE, false);
		mImageText.setText(text);
	}

	public void showProgress() {
		// Shows the progress group with an empty label.
		showProgress("");
	}

	public void showProgress(int resId) {
		showProgress(getString(resId));
	}

	public void showProgress(CharSequence text) {
		setState(STATE_PROGRESS, false);
		mProgressText.setText(text);
	}

	public void showText(int resId) {
		showText(getString(resId));
	}

	public void showText(CharSequence text) {
		// Like the other show methods, it switches state before setting the text, so the text
		// lands in the group that is now visible.
		setState(STATE_TEXT, false);
		mText1.setText(text);
	}
}

package com.gallador.fishingvideo.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.support.widget.SimpleLoadingView;

/**
 * 默认等待加载状态弹出框view
 */
public class DialogProgress {
	/**
	 * Created and shown in every constructor, so a DialogProgress is visible as soon as it exists.
	 */
	private ProgressDialog pd;
	// ProgressDialog内容视图里的文字控件，可以改变内容
	private TextView title;
	private Context context;
	// 0: the default dialog theme
	private int theme;

	/**
	 * Shows the dialog at once; callers that only want it later must call dismiss() or build it
	 * and then call show() again.
	 */
	public DialogProgress(Context mContext) {
		this.context = mContext;
		init();
	}

	public DialogProgress(Context mContext, int theme) {
		this.context = mContext;
		this.theme = theme;
		init();
	}

	/**
	 * show() must run before setContentView(): ProgressDialog builds its own layout when first
	 * shown, and that would replace a content view set earlier.
	 */
	private void init() {
		pd = new ProgressDialog(context, theme);
		pd.show();
		SimpleLoadingView v = new SimpleLoadingView(context);
		pd.setContentView(v);
		// Looked up inside the SimpleLoadingView, so the text control exists only if that view
		// holds txtTitleName.
		title = (TextView) v.findViewById(R.id.txtTitleName);
	}

	/**
	 * The dialog is already on screen when the title is applied, because the constructor shows it.
	 */
	public static DialogProgress show(Context mContext, CharSequence title) {
		DialogProgress dialog = new DialogProgress(mContext);
		dialog.setTitle(title);
		return dialog;
	}

	/**
	 * Message goes to the custom text control, while title, indeterminate and cancelable go to the
	 * underlying ProgressDialog.
	 */
	public static DialogProgress show(Context mContext, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {

		DialogProgress dialog = new DialogProgress(mContext);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		return dialog;
	}

	/**
	 * Cancels the dialog. Call {@link android.content.DialogInterface#dismiss()} to dismiss the dialogInterface.
	 */
	public void cancel() {
		pd.cancel();
	}

	/**
	 * Dismisses the dialog.
	 */
	public void dismiss() {
		pd.dismiss();
	}

	public boolean isShowing() {
		return pd.isShowing();
	}

	/**
	 * Sets whether the dialog is cancelable or not.
	 * 
	 * @param flag
	 *            Whether the dialog is cancelable.
	 */
	public void setCancelable(boolean flag) {
		pd.setCancelable(flag);
	}

	/**
	 * Sets whether the dialog is canceled when touched outside the window's bounds. If setting to true, the dialog is set to be cancelable if not already set.
	 * 
	 * @param cancel
	 *            Whether the dialog should be canceled when touched outside the window.
	 */
	public void setCanceledOnTouchOutside(boolean cancel) {
		pd.setCanceledOnTouchOutside(cancel);
	}

	/**
	 * Sets the content view of the dialog to be the given layout resource id.
	 * 
	 * @param layoutResID
	 *            the resource identifier of the layout.
	 */
	public void setContentView(int layoutResID) {
		pd.setContentView(layoutResID);
	}

	/**
	 * Sets the content view of the dialog to the given view.
	 * 
	 * @param view
	 *            The content view to display in the dialog.
	 */
	public void setContentView(View view) {
		pd.setContentView(view);
	}

	/**
	 * 
	 * @param indeterminate
	 *            True if the progress dialog should be indeterminate, false if the progress dialog should be determinate
	 */
	public void setIndeterminate(boolean indeterminate) {
		pd.setIndeterminate(indeterminate);
	}

	/**
	 * Change the maximum number this dialog tracks.
	 * 
	 * @see #setProgressStyle(int)
	 * @param max
	 *            the new maximum for this dialog
	 */
	public void setMax(int max) {
		pd.setMax(max);
	}

	/**
	 * Sets the text message.
	 * 
	 * @param message
	 *            any information to show
	 */
	public void setMessage(CharSequence message) {
		// Uses the text control taken from the loading view, so the text shows in the custom
		// layout.
		title.setText(message);
	}

	/**
	 * 
	 * @param listener
	 *            The {@link android.content.DialogInterface.OnCancelListener} to use.
	 */
	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		pd.setOnCancelListener(listener);
	}

	public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
		pd.setOnKeyListener(onKeyListener);
	}

	/**
	 * Sets the current progress of the dialog.
	 * 
	 * @param value
	 *            the new progress value
	 */
	public void setProgress(int value) {
		pd.setProgress(value);
	}

	public void setProgressStyle(int style) {
		pd.setProgressStyle(style);
	}

	public void setTitle(CharSequence title) {
		// Applied to the ProgressDialog itself, not to the custom text control.
		pd.setTitle(title);
	}

	public void show() {
		pd.show();
	}
}

/*
 * Puts a loading or empty state in place of a separate content view, switching visibility between
 * that view and itself. The content view comes from setContentView and must be set before any show
 * call, because each show call changes its visibility. mShowing records whether this view is
 * covering the content, and showContent acts only while it is true.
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

public class ProgressView extends FrameLayout {
    public static final String TAG = ProgressView.class.getSimpleName();
    public static final boolean DEBUG = false;
    @InjectView(R.id.empty_progress)
    View progressView;
    @InjectView(R.id.empty_text)
    TextView emptyTextView;
    @InjectView(R.id.empty_progress_bar)
    ProgressBar progressBar;
    @InjectView(R.id.empty_progress_text)
    TextView progressTextView;
    private LayoutInflater mInflater;
    private Context mContext;
    private View contentView;
    private boolean mShowing;

    public ProgressView(Context context) {
        super(context);
        setUp(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUp(context);
    }

    public void setUp(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.cv_empty, this);
        ButterKnife.inject(this);
    }

    public void showProgress() {
        showProgress(false);
    }

    /**
     * The text is set before the view is shown, so a caption appears with the spinner. The
     * no-argument form hides this caption.
     */
    public void showProgress(CharSequence text) {
        progressTextView.setText(text);
        showProgress(true);
    }

    /**
     * Hides the content and the empty text, and shows this view and its progress group, so the
     * progress and empty states never appear together.
     */
    private void showProgress(boolean isShowText) {
        contentView.setVisibility(GONE);
        setVisibility(VISIBLE);
        emptyTextView.setVisibility(GONE);
        progressView.setVisibility(VISIBLE);
        mShowing = true;
        if (isShowText) {
            progressTextView.setVisibility(VISIBLE);
        } else {
            progressTextView.setVisibility(GONE);
        }
    }

    public void showContent() {
        // If nothing is being shown, for example when showContent is called twice, this does
        // nothing and leaves visibility as it is.
        if (mShowing) {
            setVisibility(GONE);
            contentView.setVisibility(VISIBLE);
            mShowing = false;
        }
    }

    /**
     * The string resource is resolved through the Context saved in setUp.
     */
    public void showEmpty(int resId) {
        showEmpty(mContext.getString(resId));
    }

    public void showEmpty(CharSequence text) {
        emptyTextView.setText(text);
        showEmpty();
    }

    public void showEmpty() {
        contentView.setVisibility(GONE);
        setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        emptyTextView.setVisibility(VISIBLE);
        mShowing = true;
    }

    public boolean isShowing() {
        return mShowing;
    }

    /**
     * The view is stored, not added as a child; this class only toggles its visibility.
     */
    public void setContentView(View view) {
        this.contentView = view;
    }
}

/*
 * Loading panel that inflates the dialog_loading layout into itself and shows an optional message
 * in its title TextView. Each constructor sets the context and the message before calling
 * initView, because initView uses the context to get the inflater and initValue then reads the
 * message.
 */
package com.gallador.fishingvideo.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallador.fishingvideo.R;

/**
 * 获取数据时显示的loadingview（dialog样式）
 */
public class SimpleLoadingView extends LinearLayout {
    private TextView mTitleName;
    private String msg;
    private Context mContext;

    public SimpleLoadingView(Context context) {
        super(context);
        msg = "";
        mContext = context;
        initView();
    }

    public SimpleLoadingView(Context context, String msg) {
        super(context);
        mContext = context;
        this.msg = msg;
        initView();
    }

    public SimpleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        msg = "";
        mContext = context;
        initView();
    }

    private void initValue() {
        // A null or empty message leaves the layout's own title text in place; for example, new
        // SimpleLoadingView(ctx, null) shows the default title.
        if (mTitleName != null && msg != null && !"".equals(msg)) {
            mTitleName.setText(msg);
        }
    }
    private void initView() {
        // Inflating with attachToRoot true adds the layout as this view's child, and the title
        // view is then looked up inside it.
        this.mTitleName = ((TextView) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_loading, this, true).findViewById(R.id.txtTitleName));
        initValue();
    }

    public TextView getmTitleName() {
        return mTitleName;
    }
}

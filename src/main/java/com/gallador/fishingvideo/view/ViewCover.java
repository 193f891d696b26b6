/*
 * Acts as an overlay layout that takes in every touch: dispatchTouchEvent returns true without
 * passing the event on, so neither its children nor its own onTouchEvent ever see a touch.
 */
package com.gallador.fishingvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 描述：覆盖一层view，不响应touch事件
 */
public class ViewCover extends LinearLayout {
    public ViewCover(Context context) {
        super(context);
    }

    public ViewCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewCover(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return true;
    }
}

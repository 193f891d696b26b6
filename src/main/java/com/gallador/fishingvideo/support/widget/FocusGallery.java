/*
 * MyGallery subclass that also holds a ViewPager reference through a getter and setter. Its three
 * touch overrides only delegate to MyGallery, so touch handling is the same as the parent's.
 */
package com.gallador.fishingvideo.support.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FocusGallery extends MyGallery {

	/**
	 * No touch method in this class reads it; callers set it through setmPager.
	 */
	private ViewPager mPager;

	public FocusGallery(Context context) {
		super(context);
	}

	public FocusGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	public ViewPager getmPager() {
		return mPager;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void setmPager(ViewPager mPager) {
		this.mPager = mPager;
	}
}

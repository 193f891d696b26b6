/*
 * Passes both constructors straight to Gallery: one for building it in code and one used when a
 * layout inflates it.
 */
package com.gallador.fishingvideo.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Gallery base of FocusGallery.
 */
public class MyGallery extends Gallery {

	public MyGallery(Context context) {
		super(context);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

package com.gallador.fishingvideo.model;

import android.view.View;

/**
 * Callbacks for clicks on the header and footer views of a list.
 */
public interface ListViewCallbacks {

	/**
	 * Each list view owner handles clicks on its own header and footer views.
	 */
	void onHeaderClick(View view);

	void onFooterClick(View view);
}

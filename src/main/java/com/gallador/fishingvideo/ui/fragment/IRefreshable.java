/*
 * Declares a fragment's two loading entry points: refresh and loadMore.
 */
package com.gallador.fishingvideo.ui.fragment;

public interface IRefreshable {

    public void refresh(boolean pResetData, boolean pIntendToUser);

    public void loadMore();

}

/*
 * Indicator attached to a ViewFlow that receives its scroll offsets and view switches.
 */
package com.gallador.fishingvideo.support.widget;

/**
 * FlowIndicator
 * 位于ViewFlow 之外的小圆点标志
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
	public void setViewFlow(ViewFlow view);
	public void onScrolled(int h, int v, int oldh, int oldv);
}

package com.gallador.fishingvideo.support.widget;

/**
 * ViewFlow
 * 只保留了FlowIndicator所用的部分：ViewFlow类型本身及其切换监听接口
 */
public class ViewFlow {

	/**
	 * Listener for a ViewFlow's view switches; FlowIndicator extends it. Nothing in the app
	 * switches a ViewFlow, so it declares no callback.
	 */
	public interface ViewSwitchListener {
	}
}

/*
 * Contract for objects that can hand out the shared AppContext.
 */
package com.gallador.fishingvideo.model;

import com.gallador.fishingvideo.AppContext;

public interface IApplication {

	public AppContext getApp();
	
}

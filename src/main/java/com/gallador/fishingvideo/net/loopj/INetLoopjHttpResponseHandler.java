/*
 * Receives the SimpleResult built from a loopj response, one callback per outcome.
 */
package com.gallador.fishingvideo.net.loopj;

import com.gallador.fishingvideo.model.SimpleResult;

public interface INetLoopjHttpResponseHandler {
	public void onSuccess(SimpleResult result);

	public void onFailure(SimpleResult result);
}

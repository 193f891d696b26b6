/*
 * Adapts the text callbacks of the loopj async client into SimpleResult objects for an
 * INetLoopjHttpResponseHandler. Subclasses decide how a successful body is parsed, while failures
 * get a generic result built here.
 */
package com.gallador.fishingvideo.net.loopj;

import com.loopj.android.http.TextHttpResponseHandler;
import com.gallador.fishingvideo.model.SimpleResult;

import org.apache.http.Header;

public abstract class BaseNetLoopjSimpleHttpResponseHandler extends
		TextHttpResponseHandler {

	/**
	 * Set by subclass constructors; while it is null, both callbacks are dropped.
	 */
	INetLoopjHttpResponseHandler realHandler;

	public abstract SimpleResult getSuccessResult(int statusCode,
			Header[] header, String responseString);

	/**
	 * Stores the HTTP status in the int content and the body in the message; the throwable is not
	 * used.
	 */
	public SimpleResult getFailureResult(int statusCode, Header[] header,
			String responseString, Throwable throwable) {
		SimpleResult sr = new SimpleResult();
		try {
			sr.setResultCode(SimpleResult.OP_ERROR);
			sr.setIntContent(statusCode);
			sr.setMsg("请求数据失败:" + responseString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sr;
	}

	@Override
	public void onFailure(int statusCode, Header[] header,
			String responseString, Throwable throwable) {

		if (realHandler != null)
			realHandler.onFailure(getFailureResult(statusCode, header,
					responseString, throwable));
	}

	@Override
	public void onSuccess(int statusCode, Header[] header, String responseString) {

		if (realHandler != null)
			realHandler.onSuccess(getSuccessResult(statusCode, header,
					responseString));
	}

}

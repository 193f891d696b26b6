/*
 * Handles loopj responses whose body only signals success or failure, reporting whether the
 * server's "ret" field is zero.
 */
package com.gallador.fishingvideo.net.loopj;

import android.util.Log;

import com.gallador.fishingvideo.model.SimpleResult;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NetLoopjHttpResponseHandlerPost extends
		BaseNetLoopjSimpleHttpResponseHandler {

	public NetLoopjHttpResponseHandlerPost(
			INetLoopjHttpResponseHandler mINetLoopjHttpResponseHandler) {
		realHandler = mINetLoopjHttpResponseHandler;
	}

	@Override
	public SimpleResult getSuccessResult(int statusCode, Header[] header,
			String responseString) {

		SimpleResult sr = new SimpleResult();
		try {
			JSONObject jObjectResult = new JSONObject(responseString);
			Log.d("response", responseString);
			int resultCode = jObjectResult.getInt("ret");
			// Success returns a bare SimpleResult with no content set; callers learn only that the
			// server accepted the call.
			if (resultCode == 0) {
				return sr;
			} else {
				sr.setResultCode(resultCode);
				sr.setMsg("请求数据失败:" + jObjectResult.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			sr.setResultCode(SimpleResult.OP_ERROR);
			sr.setMsg(e.getMessage());
		}

		return sr;
	}

}

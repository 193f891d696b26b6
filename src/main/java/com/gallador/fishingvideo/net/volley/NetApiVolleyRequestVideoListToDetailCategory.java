/*
 * Volley GET request that parses the response into an X_VideoList inside a SimpleResult, with the
 * same parsing as NetApiVolleyRequestVideoListCommon. The listener receives the SimpleResult for
 * every parsed outcome and must check its result code before reading the content.
 */
package com.gallador.fishingvideo.net.volley;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.gallador.fishingvideo.api.model.X_VideoList;
import com.gallador.fishingvideo.model.SimpleResult;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class NetApiVolleyRequestVideoListToDetailCategory extends
		BaseVolleyRequest {

	/**
	 * Listeners come first and the URL last; the HTTP method is fixed to GET.
	 */
	public NetApiVolleyRequestVideoListToDetailCategory(
			Response.Listener<SimpleResult> listener,
			Response.ErrorListener errorListener, String url) {
		super(Method.GET, url, listener, errorListener);
	}

	@Override
	protected Response<SimpleResult> parseNetworkResponse(
			NetworkResponse response) {
		SimpleResult sr = new SimpleResult();
		try {
			// Helps to create a String in a given encoding to build a json
			// object of it
			String resultStr = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));

			JSONObject jObjectResult = new JSONObject(resultStr);
			Log.d("response", resultStr);
			int resultCode = jObjectResult.getInt("ret");
			if (resultCode == 0) {
				// build return model
				X_VideoList model = X_VideoList
						.fromJson(jObjectResult);
				// Content is set only when "ret" is 0.
				sr.setObjectContent(model);
			} else {
				sr.setResultCode(resultCode);
				sr.setMsg("请求数据失败:" + jObjectResult.getString("msg"));
			}
		} catch (UnsupportedEncodingException e) {
			sr.setResultCode(SimpleResult.OP_ERROR);
			sr.setMsg(e.getMessage());
		} catch (JSONException e) {
			e.printStackTrace();
			sr.setResultCode(SimpleResult.OP_ERROR);
			sr.setMsg(e.getMessage());
		}
		return Response.success(sr,
				HttpHeaderParser.parseCacheHeaders(response));
	}
}

/*
 * Volley GET request that parses one X_DetailCategoryList from the whole response object, unlike
 * the request that reads a list of them from the "list" field. The result reaches the success
 * listener whether parsing worked or not, so the SimpleResult's code tells which.
 */
package com.gallador.fishingvideo.net.volley;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.gallador.fishingvideo.api.model.X_DetailCategoryList;
import com.gallador.fishingvideo.model.SimpleResult;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class NetApiVolleyRequestDetailCategoryList extends
		BaseVolleyRequest {

	public NetApiVolleyRequestDetailCategoryList(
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
			// A body without "ret" throws here, before any model is built, and becomes OP_ERROR.
			int resultCode = jObjectResult.getInt("ret");
			if (resultCode == 0) {
				// build return model
				X_DetailCategoryList model = X_DetailCategoryList
						.fromJson(jObjectResult);
				sr.setObjectContent(model);
			} else {
				sr.setResultCode(resultCode);
				// If "msg" is also missing, the JSONException replaces the server code with
				// OP_ERROR.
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
		// The response is reported as successful even for error results.
		return Response.success(sr,
				HttpHeaderParser.parseCacheHeaders(response));
	}
}

/*
 * Fetches the big-category list with a blocking HTTP GET and turns every outcome into a
 * SimpleResult instead of throwing. getBigCategoryList opens the connection, buffers the whole
 * body, parses it as JSON and branches on its "ret" field. URL, transport and JSON failures are
 * all folded into OP_ERROR with the exception text in the message. The call blocks until the body
 * has been read.
 */
package com.gallador.fishingvideo.net.httpurlconn;

import com.gallador.fishingvideo.api.model.X_BigCategoryList;
import com.gallador.fishingvideo.model.SimpleResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUrlConnectionClient {
	/**
	 * Ten seconds in milliseconds (10 * 1000 = 10000); it applies only to connecting, not to
	 * reading the body.
	 */
	private static int TIMEOUT = 10 * 1000;

	/**
	 * 获取大分类数据
	 * 
	 * @return 请求结果
	 */
	public SimpleResult getBigCategoryList(String addr) {
		SimpleResult sr = new SimpleResult();
		HttpURLConnection conn = null;
		try {
			URL url = new URL(addr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setRequestMethod("GET");
			conn.connect();
			// Only 200 counts as success; any other status, e.g. 404, yields OP_ERROR with the
			// message "请求失败404".
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				int len = -1;
				byte[] buffer = new byte[1024];
				// Copies the body 1024 bytes at a time until read returns -1 at end of stream.
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
				is.close();
				os.close();
				// No charset is passed, so the bytes are decoded with the platform default.
				String result = new String(os.toByteArray());
				JSONObject jObjectResult = new JSONObject(result);
				int resultCode = jObjectResult.getInt("ret");
				// A nonzero "ret" is the server's own error code and is copied through with its
				// "msg"; a missing "msg" throws JSONException and ends in the catch below as
				// OP_ERROR.
				if (resultCode != 0) {
					sr.setResultCode(resultCode);
					sr.setMsg("请求数据失败:" + jObjectResult.getString("msg"));
				} else {
					sr.setObjectContent(X_BigCategoryList.fromJson(jObjectResult));
				}
			} else {
				sr.setResultCode(SimpleResult.OP_ERROR);
				sr.setMsg("请求失败" + conn.getResponseCode());
			}
		} catch (MalformedURLException e) {
			sr.setResultCode(SimpleResult.OP_ERROR);
			sr.setMsg("请求失败" + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			sr.setResultCode(SimpleResult.OP_ERROR);
			sr.setMsg("请求失败" + e.getMessage());
			e.printStackTrace();
		} catch (JSONException e) {
			sr.setResultCode(SimpleResult.OP_ERROR);
			sr.setMsg("请求失败" + e.getMessage());
			e.printStackTrace();
		} finally {
			// Closes the connection and, on every path, its input stream.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return sr;
	}
}

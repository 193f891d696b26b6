package com.gallador.fishingvideo.net.volley;

import com.android.volley.Request;
import com.android.volley.Response;
import com.gallador.fishingvideo.model.SimpleResult;

/**
 * Base for requests that parse into a SimpleResult; subclasses supply parseNetworkResponse.
 */
public abstract class BaseVolleyRequest extends Request<SimpleResult> {
	private final Response.Listener<SimpleResult> mListener;

	/**
	 * Make a request whose response is parsed into a SimpleResult.
	 * 
	 * @param method
	 *            HTTP method of the request
	 * @param url
	 *            URL of the request to make
	 * @param listener
	 *            Listener receiving the parsed result
	 * @param errorListener
	 *            Listener receiving errors
	 */
	public BaseVolleyRequest(int method, String url,
			Response.Listener<SimpleResult> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		// Caching is off for every subclass, so each request goes to the network.
		setShouldCache(false);
		mListener = listener;
	}

	public BaseVolleyRequest(String url, Response.Listener<SimpleResult> listener,
			Response.ErrorListener errorListener) {
		this(Method.GET, url, listener, errorListener);
	}

	@Override
	protected void deliverResponse(SimpleResult result) {
		// Runs on whatever thread Volley delivers on; a null listener fails here.
		mListener.onResponse(result);
	}
}

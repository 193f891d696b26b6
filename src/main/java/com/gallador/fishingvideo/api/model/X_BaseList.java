/*
 * Base for paged list models, holding count and the from and to indexes. setData copies them with
 * optInt, so a missing key becomes 0.
 */
package com.gallador.fishingvideo.api.model;

import com.google.gson.annotations.Expose;

import org.json.JSONObject;

abstract public class X_BaseList extends JData {

	@Expose
	public int count;
	@Expose
	public int fromindex;
	@Expose
	public int toindex;

	public static void setData(X_BaseList x, JSONObject o) {
		x.count = o.optInt("count");
		x.fromindex = o.optInt("fromindex");
		x.toindex = o.optInt("toindex");
	}
}

/*
 * Parses one page of videos for a typeid. setData fills the paging fields, typeid is optional, and
 * the list array is required.
 */
package com.gallador.fishingvideo.api.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class X_VideoList extends X_BaseList {

	@Expose
	public String typeid;
	
	@Expose
	public ArrayList<VideoInfo> list;
			
	public static X_VideoList fromJson(JSONObject o) throws JSONException {
		X_VideoList x = new X_VideoList();
		X_BaseList.setData(x, o);
		x.typeid = o.optString("typeid");
		// getJSONArray throws if list is missing, so VideoInfo.fromJson here always receives a
		// non-null array.
		JSONArray jArray = o.getJSONArray("list");
		x.list = VideoInfo.fromJson(jArray);
		return x;
	}
}

/*
 * Parses a detail-category list under a parent ptypeid, with count set to the parsed list's size
 * rather than read from JSON. fromJson(JSONArray) builds one such list per array element.
 */
package com.gallador.fishingvideo.api.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class X_DetailCategoryList extends X_BaseList {

	@Expose
	public String ptypeid;
	@Expose
	public ArrayList<DetailVideoCategory> list;

	public static X_DetailCategoryList fromJson(JSONObject o)
			throws JSONException {
		X_DetailCategoryList x = new X_DetailCategoryList();
		x.ptypeid = o.getString("ptypeid");
		x.list = DetailVideoCategory.fromJson(o.getJSONArray("list"));
		x.count = x.list.size();
		return x;
	}

	/**
	 * The array must not be null, because length() is called on it directly; an empty array gives
	 * an empty list.
	 */
	public static List<X_DetailCategoryList> fromJson(JSONArray jArray)
			throws JSONException {
		List<X_DetailCategoryList> x = new ArrayList<>();
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject o = jArray.getJSONObject(i);
			x.add(X_DetailCategoryList.fromJson(o));
		}
		return x;
	}
}

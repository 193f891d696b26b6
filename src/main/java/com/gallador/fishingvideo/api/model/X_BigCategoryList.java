/*
 * Parses a big-category list from the required list array. It does not call setData, so count is
 * the parsed list's size and fromindex and toindex stay 0.
 */
package com.gallador.fishingvideo.api.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class X_BigCategoryList extends X_BaseList {

    @Expose
	public ArrayList<BigVideoCategory> list;
	
	public boolean fromCache = false;

	public static X_BigCategoryList fromJson(JSONObject o) throws JSONException {
	    X_BigCategoryList x = new X_BigCategoryList();
	    x.list = BigVideoCategory.fromJson(o.getJSONArray("list"));
	    x.count = x.list.size();
	    return x;
	}

}

/*
 * Parses an album-list page. setData fills count and the index bounds from the object, then the
 * required list array is passed to DetailVideoCategory.fromJson.
 */
package com.gallador.fishingvideo.api.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class X_AlbumList extends X_BaseList {

	@Expose
	public ArrayList<DetailVideoCategory> list;
	
	public Boolean fromCache = null;
	
	public static X_AlbumList fromJson(JSONObject o) throws JSONException {
		X_AlbumList x = new X_AlbumList();
		X_BaseList.setData(x, o);
		x.list = DetailVideoCategory.fromJson(o.getJSONArray("list"));
		return x;
	}
	
}

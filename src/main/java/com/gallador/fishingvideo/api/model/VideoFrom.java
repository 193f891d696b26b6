/*
 * Describes a video source with an integer id and a name; it is parsed from JSON and carried in a
 * Parcel as the id followed by the name.
 */
package com.gallador.fishingvideo.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFrom extends BaseModel {

	@Expose
	public int id;
	@Expose
	public String name;

	public static VideoFrom fromJson(JSONObject o) throws JSONException {
		VideoFrom v = new VideoFrom();
		// id is read with getInt and name with getString; if either key is missing, JSONException
		// is thrown.
		v.id = o.getInt("id");
		v.name = o.getString("name");
		return v;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.name);

	}

	public VideoFrom(Parcel in) {
		this.id = in.readInt();
		this.name = in.readString();
	}

	public VideoFrom() {

	}

	public static final Parcelable.Creator<VideoFrom> CREATOR = new Parcelable.Creator<VideoFrom>() {
		@Override
		public VideoFrom createFromParcel(Parcel source) {
			return new VideoFrom(source);
		}

		@Override
		public VideoFrom[] newArray(int size) {
			return new VideoFrom[size];
		}
	};
}

/*
 * Holds an item's thumbnail URL and normal image URL; both are read from JSON and written to a
 * Parcel with the thumbnail first.
 */
package com.gallador.fishingvideo.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageInfo extends BaseModel {
	@Expose
	public String thumbimage;
	@Expose
	public String normalimage;

	/**
	 * Both keys are required; a missing one throws JSONException instead of leaving the field
	 * null.
	 */
	public static ImageInfo fromJson(JSONObject o) throws JSONException {
		ImageInfo i = new ImageInfo();
		i.thumbimage = o.getString("thumbimage");
		i.normalimage = o.getString("normalimage");
		return i;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(this.thumbimage);
		out.writeString(this.normalimage);
	}

	/**
	 * Reads in the order writeToParcel wrote: thumbimage, then normalimage.
	 */
	public ImageInfo(Parcel in) {
		this.thumbimage = in.readString();
		this.normalimage = in.readString();

	}

	public ImageInfo() {

	}

	public static final Parcelable.Creator<ImageInfo> CREATOR = new Parcelable.Creator<ImageInfo>() {
		@Override
		public ImageInfo createFromParcel(Parcel source) {
			return new ImageInfo(source);
		}

		@Override
		public ImageInfo[] newArray(int size) {
			return new ImageInfo[size];
		}
	};
}

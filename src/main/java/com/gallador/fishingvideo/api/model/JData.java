/*
 * Parcelable data holder with no fields: it writes nothing to a Parcel, prints as an empty string,
 * and serializes to JSON through JsonUtils.toJson.
 */
package com.gallador.fishingvideo.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallador.fishingvideo.util.JsonUtils;

public class JData implements Parcelable {

	public JData() {
		super();
	}

	@Override
	public String toString() {
		return "";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	public JData(Parcel in) {

	}

	public String jsonString() {
		return JsonUtils.toJson(this);
	}

}

/*
 * Parcelable base model whose own parcel form is empty and whose toString is blank; jsonString
 * hands the object to JsonUtils.toJson.
 */
package com.gallador.fishingvideo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallador.fishingvideo.util.JsonUtils;

public class JData implements Parcelable {

	public JData() {

	}

	public JData(Parcel in) {

	}

	public int describeContents() {
		return 0;
	}

	public String jsonString() {
		return JsonUtils.toJson(this);
	}

	public String toString() {
		return "";
	}

	public void writeToParcel(Parcel dest, int flags) {

	}

}

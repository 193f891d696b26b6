/*
 * Base for the parcelable API models: it reports no special parcel contents and turns the object
 * into JSON with the Gson instance from JsonUtils.
 */
package com.gallador.fishingvideo.api.model;

import android.os.Parcelable;

import com.gallador.fishingvideo.util.JsonUtils;

public abstract class BaseModel implements Parcelable{

	@Override
	public int describeContents() {
		return 0;
	}
	
	public String jsonString(){
		return JsonUtils.getGson().toJson(this);
	}

}

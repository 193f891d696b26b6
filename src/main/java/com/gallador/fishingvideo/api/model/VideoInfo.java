/*
 * Holds one video's data and builds it either from org.json objects or from an Android Parcel.
 * fromJson(JSONObject) reads every exposed field with the throwing getters and hands imageinfo and
 * from to ImageInfo and VideoFrom. fromJson(JSONArray) applies that to each element of an array.
 * writeToParcel and the Parcel constructor must use the same field order, and CREATOR relies on
 * that order to rebuild instances.
 */
package com.gallador.fishingvideo.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoInfo extends BaseModel {

	public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {

		public VideoInfo createFromParcel(Parcel source) {

			return new VideoInfo(source);
		}

		public VideoInfo[] newArray(int size) {

			return new VideoInfo[size];
		}
	};

	@Expose
	public int id;
	@Expose
	public String name;
	@Expose
	public int index;
	@Expose
	public int viewcount;
	@Expose
	public int dingcount;
	@Expose
	public String videoaddr;
	@Expose
	public String videokey;
	@Expose
	public ImageInfo imageinfo;
	@Expose
	public VideoFrom from;
	/**
	 * addrType is neither read from JSON nor parceled, so both fromJson and the Parcel constructor
	 * leave it at 1.
	 */
	public int addrType = 1;

	public VideoInfo() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them: id, name, videoaddr, videokey,
	 * index, imageinfo, from, viewcount, dingcount. Reordering only one side misreads every later
	 * field.
	 */
	public VideoInfo(Parcel in) {
		id = in.readInt();
		name = in.readString();
		videoaddr = in.readString();
		videokey = in.readString();
		index = in.readInt();
		imageinfo = in.readParcelable(ImageInfo.class.getClassLoader());
		from = in.readParcelable(VideoFrom.class.getClassLoader());
		viewcount = in.readInt();
		dingcount = in.readInt();
	}

	/**
	 * Each getter throws JSONException when its key is missing or has the wrong type, so one bad
	 * field rejects the whole video.
	 */
	public static VideoInfo fromJson(JSONObject o) throws JSONException {
		VideoInfo v = new VideoInfo();
		v.id = o.getInt("id");
		v.name = o.getString("name");
		v.index = o.getInt("index");
		v.viewcount = o.getInt("viewcount");
		v.dingcount = o.getInt("dingcount");
		v.videoaddr = o.getString("videoaddr");
		v.videokey = o.getString("videokey");
		v.imageinfo = ImageInfo.fromJson(o.getJSONObject("imageinfo"));
		// 处理 from字段
		v.from = VideoFrom.fromJson(o.getJSONObject("from"));
		return v;
	}

	public static ArrayList<VideoInfo> fromJson(JSONArray jArray)
			throws JSONException {
		// A null array gives null rather than an empty list, while an empty array gives an empty
		// list.
		ArrayList<VideoInfo> list = null;
		if (jArray != null) {
			list = new ArrayList<>();
			for (int i = 0; i < jArray.length(); ++i) {
				list.add(fromJson(jArray.getJSONObject(i)));
			}
		}
		return list;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(videoaddr);
		dest.writeString(videokey);
		dest.writeInt(index);
		dest.writeParcelable(imageinfo, flags);
		dest.writeParcelable(from, flags);
		dest.writeInt(viewcount);
		dest.writeInt(dingcount);
	}
}

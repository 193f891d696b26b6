/*
 * Models a detail category: its parent id, its own id, name and description, a video count, an
 * album flag, a list of focus strings and an ImageInfo. It is read from JSON objects or arrays and
 * moved between components as a Parcelable. writeToParcel and the Parcel constructor keep the same
 * field order.
 */
package com.gallador.fishingvideo.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailVideoCategory extends BaseModel implements Parcelable {

    @Expose
    //父分类id
    public String ptypeid;

    @Expose
    //分类id
    public String id;
    //分类名称
    @Expose
    public String name;

    @Expose
    //分类描述
    public String desc;
    //分类下视频数量
    @Expose
    public int count;
    @Expose

    //分类下的专辑
    // "isalbum": 0, 没有专辑 1，有专辑
    public int isalbum;
    //[ "3","2" ]
    @Expose
    public List<String> focus = new ArrayList<String>();
    @Expose
    public ImageInfo imageInfo;

    /**
     * {
     * "ptypeid": "3439453",
     * "id": "3439460",
     * "name": "天象",
     * "desc": "天象",
     * "count": 158,
     * "isalbum": 0,
     * "focus": [ "3","2" ],
     * "imageinfo": {
     * "normalimage": "http:...", # 图片
     * "thumbimage": "http:...", # 缩略图
     * }}
     *
     * @param o
     * @return
     * @throws JSONException
     */
    public static DetailVideoCategory fromJson(JSONObject o) throws JSONException {
        // Every key except focus is required and throws JSONException when missing; count and
        // isalbum are read as ints, and the JSON key "imageinfo" fills the field imageInfo.
        DetailVideoCategory d = new DetailVideoCategory();
        d.id = o.getString("id");
        d.name = o.getString("name");
        d.desc = o.getString("desc");
        d.count = o.getInt("count");
        d.isalbum = o.getInt("isalbum");
        d.ptypeid = o.getString("ptypeid");
        d.imageInfo = ImageInfo.fromJson(o.getJSONObject("imageinfo"));

        // focus is optional: a missing or non-array value leaves an empty list, never null.
        JSONArray jArray = o.optJSONArray("focus");
        if (jArray != null) {
            ArrayList<String> focusList = new ArrayList<String>();
            for (int i = 0; i < jArray.length(); i++) {
                focusList.add(jArray.getString(i));
            }
            d.focus = focusList;
        } else {

            d.focus = new ArrayList<String>();
        }


        return d;
    }

    /**
     * A null array gives null and an empty array gives an empty list; any bad element aborts the
     * whole parse.
     */
    public static ArrayList<DetailVideoCategory> fromJson(JSONArray jArray) throws JSONException {
        ArrayList<DetailVideoCategory> list = null;
        if (jArray == null) {
            list = null;
        } else {
            list = new ArrayList<DetailVideoCategory>();
            for (int i = 0; i < jArray.length(); i++) {
                list.add(DetailVideoCategory.fromJson(jArray.getJSONObject(i)));
            }

        }
        return list;
    }

    public DetailVideoCategory() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, name, desc, count, focus, isalbum, ptypeid, imageInfo; the Parcel
        // constructor reads in exactly this order, so the two must change together.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeInt(this.count);
        dest.writeStringList(this.focus);
        dest.writeInt(this.isalbum);
        dest.writeString(this.ptypeid);
        dest.writeParcelable(imageInfo, flags);

    }

    public DetailVideoCategory(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.desc = in.readString();
        this.count = in.readInt();
        // readStringList fills the list made by the field initializer, which runs before this
        // constructor body.
        in.readStringList(this.focus);
        this.isalbum = in.readInt();
        this.ptypeid = in.readString();
        imageInfo = in.readParcelable(ImageInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<DetailVideoCategory> CREATOR = new Parcelable.Creator<DetailVideoCategory>() {
        @Override
        public DetailVideoCategory createFromParcel(Parcel source) {
            return new DetailVideoCategory(source);
        }

        @Override
        public DetailVideoCategory[] newArray(int size) {
            return new DetailVideoCategory[size];
        }
    };

}

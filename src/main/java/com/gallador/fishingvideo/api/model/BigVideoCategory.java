/*
 * Models a top-level video category with an id, a name, a description and an ImageInfo. Instances
 * are read from a JSON object or array and passed between Android components as Parcelables.
 * getLiveCategory also builds two entries locally, and their ids are negative strings.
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

public class BigVideoCategory extends BaseModel implements Parcelable {

    /**
     * Ids given to the two entries built by getLiveCategory; they are strings, like the ids parsed
     * from JSON.
     */
    public static final String SIHAIDIAOYUID = "-1";
    public static final String KUAILECHUIDIAOID = "-2";
    public static final String SIHAIDIAOYUURL = "http://live.hunantv.com/live/NetTvPlayerP2P_new.html?mt=%25E5%259B%259B%25E6%25B5%25B7%25E9%2592%2593%25E9%25B1%25BC&p2p=2&p2purl=http://pczhibo.imgo.tv/117s14fm&h=undefined";
    public static final String KUAILECHUIDIAOURL = "http://live.hunantv.com/live/NetTvPlayerP2P_new.html?mt=%25E5%25BF%25AB%25E4%25B9%2590%25E5%259E%2582%25E9%2592%2593&p2p=2&p2purl=http://pczhibo.imgo.tv/111s26fm&h=undefined";


    @Expose
    public String id;
    @Expose
    public String name;
    @Expose
    public String desc;
    @Expose
    public ImageInfo imageinfo;

    /**
     * All four keys are required: getString and getJSONObject throw JSONException when one is
     * missing, and imageinfo must be an object that ImageInfo.fromJson can parse.
     */
    public static BigVideoCategory fromJson(JSONObject o) throws JSONException {

        BigVideoCategory b = new BigVideoCategory();
        b.id = o.getString("id");
        b.name = o.getString("name");
        b.desc = o.getString("desc");
        b.imageinfo = ImageInfo.fromJson(o.getJSONObject("imageinfo"));

        return b;
    }

    /**
     * Returns null for a null array and an empty list for an empty one; the first malformed
     * element throws, so no partial list is ever returned.
     */
    public static ArrayList<BigVideoCategory> fromJson(JSONArray jArray) throws JSONException {
        ArrayList<BigVideoCategory> list = null;
        if (jArray == null) {
            list = null;
        } else {
            list = new ArrayList<BigVideoCategory>();
            for (int i = 0; i < jArray.length(); i++) {
                list.add(BigVideoCategory.fromJson(jArray.getJSONObject(i)));
            }
        }
        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeParcelable(imageinfo, flags);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    public BigVideoCategory(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.desc = in.readString();
        // The ImageInfo class loader lets readParcelable find ImageInfo's CREATOR; a null
        // imageinfo written above comes back as null.
        imageinfo = in.readParcelable(ImageInfo.class.getClassLoader());
    }

    public BigVideoCategory() {
    }

    public static final Parcelable.Creator<BigVideoCategory> CREATOR = new Parcelable.Creator<BigVideoCategory>() {
        @Override
        public BigVideoCategory createFromParcel(Parcel source) {
            return new BigVideoCategory(source);
        }

        @Override
        public BigVideoCategory[] newArray(int size) {
            return new BigVideoCategory[size];
        }
    };


    /**
     * Builds a new list on each call with the two entries in fixed order, ids "-1" then "-2"; each
     * entry uses the same text for name and desc, and the same URL for both images.
     */
    public static List<BigVideoCategory> getLiveCategory() {
        List<BigVideoCategory> list = new ArrayList<BigVideoCategory>();

        BigVideoCategory bShdy = new BigVideoCategory();
        bShdy.id = SIHAIDIAOYUID;
        bShdy.name = "四海钓鱼直播";
        bShdy.desc = "四海钓鱼直播";

        ImageInfo isi = new ImageInfo();
        isi.normalimage = "http://static.videohost.example/www/sihaiicon.jpg";
        isi.thumbimage = "http://static.videohost.example/www/sihaiicon.jpg";

        bShdy.imageinfo = isi;

        list.add(bShdy);


        BigVideoCategory bKlcd = new BigVideoCategory();
        bKlcd.id = KUAILECHUIDIAOID;
        bKlcd.name = "快乐垂钓直播";
        bKlcd.desc = "快乐垂钓直播";

        ImageInfo ikuai = new ImageInfo();
        ikuai.normalimage = "http://static.videohost.example/www/kuaileicon.jpg";
        ikuai.thumbimage = "http://static.videohost.example/www/kuaileicon.jpg";

        bKlcd.imageinfo = ikuai;

        list.add(bKlcd);


        return list;

    }


}

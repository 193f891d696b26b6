/*
 * Parses the recommend response into five optional sections: four VideoInfo lists and a list of
 * HomePart sections. Each HomePart pairs a title, a more-link title, a DetailVideoCategory and its
 * VideoInfo list. A missing or non-array section leaves its field null instead of failing.
 * HomePart.fromJson(JSONObject), by contrast, requires all four of its keys.
 */
package com.gallador.fishingvideo.api.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class X_RecommendModel extends JData {

    @Expose
    public ArrayList<VideoInfo> headerminor;
    @Expose
    public ArrayList<VideoInfo> headerpoll;
    @Expose
    public ArrayList<VideoInfo> wholeworldhunk;

    public static class HomePart {
        @Expose
        public String title;
        @Expose
        public String moretitle;
        @Expose
        public DetailVideoCategory type;
        @Expose
        public ArrayList<VideoInfo> list;

        /**
         * Any missing key throws JSONException, which fails the whole enclosing parse.
         */
        public static HomePart fromJson(JSONObject o) throws JSONException {
            HomePart h = new HomePart();
            h.title = o.getString("title");
            h.moretitle = o.getString("moretitle");
            h.type = DetailVideoCategory.fromJson(o.getJSONObject("type"));
            h.list = VideoInfo.fromJson(o.getJSONArray("list"));
            return h;
        }

        public static ArrayList<HomePart> fromJson(JSONArray jArray) throws JSONException {
            // Null in gives null out, which lets the outer parse pass optJSONArray's result
            // straight through.
            ArrayList<HomePart> list = null;
            if (jArray != null) {
                list = new ArrayList<>();
                for (int i = 0; i < jArray.length(); ++i) {
                    list.add(HomePart.fromJson(jArray.getJSONObject(i)));
                }
            }
            return list;
        }
    }

    @Expose
    public ArrayList<HomePart> homepageparts;

    @Expose
    public ArrayList<VideoInfo> ranklist;

    /**
     * fromJson never sets fromCache, so it stays null after parsing.
     */
    public Boolean fromCache = null;

//	headerminor 二级滚动信息[VideoInfo]
//	headerpoll 一级滚动信息[VideoInfo]
//	wholeworldhunk 周排行信息[VideoInfo]
//	homepageparts 栏目，每一个包括标题，查看更多的title，类型，内容列表
//	ranklist 周排行[VideoInfo]
    public static X_RecommendModel fromJson(JSONObject o) throws JSONException {
        X_RecommendModel x = new X_RecommendModel();
        // optJSONArray returns null for an absent key or a non-array value, and the null checks
        // leave those fields null.
        JSONArray jArray_headerpoll = o.optJSONArray("headerpoll");
        if (jArray_headerpoll != null) {
            x.headerpoll = VideoInfo.fromJson(jArray_headerpoll);
        }
        JSONArray jArray_headerminor = o.optJSONArray("headerminor");
        if (jArray_headerminor != null) {
            x.headerminor = VideoInfo.fromJson(jArray_headerminor);
        }
        JSONArray jArray_ranklist = o.optJSONArray("ranklist");
        if (jArray_ranklist != null) {
            x.ranklist = VideoInfo.fromJson(jArray_ranklist);
        }
        JSONArray jArray_wholeworldhunk = o.optJSONArray("wholeworldhunk");
        if (jArray_wholeworldhunk != null) {
            x.wholeworldhunk = VideoInfo.fromJson(jArray_wholeworldhunk);
        }
        // This call is not guarded because HomePart.fromJson returns null for a null array, which
        // matches the guarded fields.
        x.homepageparts = HomePart.fromJson(o.optJSONArray("homepageparts"));
        return x;
    }
}

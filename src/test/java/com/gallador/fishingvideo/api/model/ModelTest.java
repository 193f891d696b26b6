/*
 * Checks that a VideoInfo parsed from JSON comes back unchanged through the shared Gson and
 * through a Parcel. It also checks that parsing refuses a video that has no videokey.
 */
package com.gallador.fishingvideo.api.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.gallador.fishingvideo.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    private static final String VIDEO = "{\"id\":7,\"name\":\"v7\",\"index\":2,\"viewcount\":30,\"dingcount\":4,"
            + "\"videoaddr\":\"http://127.0.0.1/v/7\",\"videokey\":\"XV7\","
            + "\"imageinfo\":{\"thumbimage\":\"t\",\"normalimage\":\"n\"},\"from\":{\"id\":2,\"name\":\"src\"}}";

    @Test
    public void videoSurvivesGsonAndParcelRoundTrips() throws JSONException {
        VideoInfo video = VideoInfo.fromJson(new JSONObject(VIDEO));

        VideoInfo fromGson = JsonUtils.getGson().fromJson(video.jsonString(), VideoInfo.class);
        Parcel parcel = Parcel.obtain();
        video.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data; rewinding to 0 lets CREATOR read
        // from the start.
        parcel.setDataPosition(0);
        VideoInfo fromParcel = VideoInfo.CREATOR.createFromParcel(parcel);

        for (VideoInfo copy : new VideoInfo[]{fromGson, fromParcel}) {
            // Comparing the JSON of the original and of each copy checks every exposed field at
            // once. The three field checks below also reach into the nested image and source
            // objects.
            assertEquals(video.jsonString(), copy.jsonString());
            assertEquals("XV7", copy.videokey);
            assertEquals("n", copy.imageinfo.normalimage);
            assertEquals(2, copy.from.id);
        }
    }

    @Test(expected = JSONException.class)
    public void videoWithoutAKeyIsRefused() throws JSONException {
        JSONObject json = new JSONObject(VIDEO);
        // Every other field stays valid, so a JSONException can only come from the missing key.
        json.remove("videokey");
        VideoInfo.fromJson(json);
    }
}

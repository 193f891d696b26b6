package com.gallador.fishingvideo.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one Gson the models, AppDataStore and CacheController share. Only fields marked with
 * {@code @Expose} are written and read; unmarked fields such as fromCache and addrType are runtime
 * state and come back with the values their class gives them.
 */
public class JsonUtils {

    /**
     * Gson instances are thread-safe, so this single instance serves all callers.
     */
    private static final Gson sGson = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create();

    public static Gson getGson() {
        return sGson;
    }

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }

}

/*
 * Turns JSON text into an instance of a given class through one shared Gson, giving null instead
 * of throwing when the text cannot be parsed.
 */
package com.dravavik.wovideoapp.accountoperate.jsonData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JSONConverter {
    private static final Gson GSON = new Gson();

    /** The object that the JSON text describes, or null when the text does not parse. */
    public static <T> T convertToObject(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}

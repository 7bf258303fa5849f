/*
 * Reads JSON objects from UTF-8 streams and fetches string values with an empty-string default.
 */
package com.cyvotia.app146965.util;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

    public static final JSONObject parseJsonStream(InputStream is) throws IOException, JSONException {
        // A null stream reads as "", which JSONObject rejects with a JSONException.
        String json = StreamUtil.readStreamAsString(is, "UTF-8");
        return new JSONObject(json);
    }

    public static String getStringOrEmpty(JSONObject json, String key) throws JSONException {
        String value;
        // A missing key and a null value both give the empty string.
        if (json.has(key) && !json.isNull(key)) {
            value = json.getString(key);
        } else {
            value = "";
        }
        return value;
    }

}

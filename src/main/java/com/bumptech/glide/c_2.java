package com.bumptech.glide;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/** Library helpers under the merged name the sources call (not Glide's). */
public final class c_2 {
    private c_2() {
    }

    /** JsonParser.parseString */
    public static JsonElement s0(String json) {
        return JsonParser.parseString(json);
    }
}

package com.solrenix.official.baselib.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import d.f.b.g_2;
import d.f.b.i;

public final class GsonHolder {

    /**
     * Built before gson is assigned; that order works because Parser reads gson only when fromJson
     * runs.
     */
    public static final Parser parser = new Parser(null);
    private static final Gson gson;
    private static final GsonBuilder gsonBuilder = new GsonBuilder();

    public static final Gson getGson() {
        return gson;
    }

    public static final class Parser {

        private Parser() {}

        public Parser(g_2 marker) {
            this();
        }

        public final <T> T fromJson(String string, Class<T> clazz) {
            i.b(string, "string");
            i.b(clazz, "clazz");
            Gson currentGson = GsonHolder.getGson();

            return currentGson.fromJson(string, clazz);
        }
    }

    static {
        Gson created = gsonBuilder.registerTypeAdapter(JsonObject.class, JsonObjectDeserializer.instance).disableHtmlEscaping().create();
        i.a(created, "gsonBuilder.registerType\u2026leHtmlEscaping().create()");
        gson = created;
    }
}

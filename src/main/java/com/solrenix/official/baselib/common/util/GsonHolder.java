/*
 * Builds one shared Gson instance in the static initializer, with a custom deserializer for
 * JsonObject targets and HTML escaping turned off. getGson and the parser's fromJson both hand out
 * this same instance, which is ready before any static member is first read.
 */
package com.solrenix.official.baselib.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GsonHolder {

    public static final Parser parser = new Parser(null);
    private static final Gson gson;
    private static final GsonBuilder gsonBuilder = new GsonBuilder();

    public static final Gson getGson() {
        return gson;
    }

    public static final class Parser {

        private Parser() {}

        public Parser(DefaultConstructorMarker marker) {
            this();
        }

        public final <T> T fromJson(String string, Class<T> clazz) {
            Intrinsics.checkNotNullParameter(string, "string");
            Intrinsics.checkNotNullParameter(clazz, "clazz");
            return GsonHolder.getGson().fromJson(string, clazz);
        }
    }

    static {
        // With HTML escaping off, characters such as < and > are written as they are instead of as
        // unicode escapes.
        Gson created = gsonBuilder.registerTypeAdapter(JsonObject.class, JsonObjectDeserializer.instance).disableHtmlEscaping().create();
        Intrinsics.checkNotNullExpressionValue(created, "gsonBuilder.registerType\u2026leHtmlEscaping().create()");
        gson = created;
    }
}

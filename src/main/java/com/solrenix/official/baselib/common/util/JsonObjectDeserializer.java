/*
 * Gson uses this deserializer for JsonObject targets, and it returns the parsed element itself as
 * a JsonObject.
 */
package com.solrenix.official.baselib.common.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

final class JsonObjectDeserializer<T> implements JsonDeserializer<Object> {

    public static final JsonObjectDeserializer instance = new JsonObjectDeserializer();

    @Override
    public final JsonObject deserialize(JsonElement json, Type typeOfT,
                                  JsonDeserializationContext context) {
        Intrinsics.checkNotNullExpressionValue(json, "json");
        // getAsJsonObject throws IllegalStateException when the element is not a JSON object, such
        // as an array or a primitive.
        return json.getAsJsonObject();
    }
}

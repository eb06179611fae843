/*
 * Holds Gson instances and thin wrappers that turn JSON text or streams into objects and objects
 * into JSON. Two instances are used. The plain gson field serves parseJsonStream and
 * parseJsonSafe. A cached instance from getDelegateGson, built by createGson to write null fields
 * and skip HTML escaping, serves parseJson and toJsonDefault. parseJsonStream and parseJsonSafe
 * return null on any failure, while the other helpers let Gson's exceptions through.
 */
package com.solrenix.sdk.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GsonUtil {

    private static Gson gson = new Gson();

    /**
     * Looks up a "delegateGson" entry first; otherwise it lazily builds the default instance and
     * caches it under "defaultGson". Two threads racing here may each build one, and the later put
     * replaces the earlier.
     */
    public static Gson getDelegateGson() {
        Gson delegateGson = gsonCache.get("delegateGson");
        if (delegateGson != null) {
            return delegateGson;
        } else {
            Gson gson = gsonCache.get("defaultGson");
            if (gson == null) {
                gson = createGson();
                gsonCache.put("defaultGson", gson);
            }
            return gson;
        }
    }

    private static final Map<String, Gson> gsonCache = new ConcurrentHashMap<String, Gson>();

    public static <T> T fromJson(Gson gson, String json, Class<T> classType) {
        return gson.fromJson(json, classType);
    }


    /**
     * Any Throwable, including malformed JSON or a null stream, yields null. Closing the reader
     * also closes the caller's stream.
     */
    public static <T> T parseJsonStream(InputStream inputStream, Class<T> classType) {
        InputStreamReader isReader = null;
        BufferedReader reader = null;

        try {
            isReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(isReader);
            return gson.fromJson(reader, classType);

        } catch (Throwable t) {
            return null;

        } finally {

            try {
                if (isReader != null) {
                    isReader.close();
                }
            } catch (IOException e) {
                // ignore it
            }

            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                // ignore it
            }
        }
    }

    public static <T> T parseJson(String json, Class<T> classType) {
        return fromJson(getDelegateGson(), json, classType);
    }

    public static String toJson(Gson gson, Object src) {
        return gson.toJson(src);
    }

    public static String toJsonDefault(Object src) {
        return toJson(getDelegateGson(), src);
    }

    private static Gson createGson() {
        return new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    }

    /**
     * 解析失败时返回null
     */
    public static <T> T parseJsonSafe(String json, Class<T> classType) {
        try {
            return gson.fromJson(json, classType);
        } catch (Throwable t) {
        }
        return null;
    }

}

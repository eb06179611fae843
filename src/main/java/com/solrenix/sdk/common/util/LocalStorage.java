package com.solrenix.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store over SharedPreferences; the first argument of each call names the store
 * ("store_native" for the app's own flags, "store_h5" for the page's values).
 */
public final class LocalStorage {
    private static final LocalStorage instance = new LocalStorage();
    private Context context;

    private LocalStorage() {
    }

    public static LocalStorage getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences prefs(String store) {
        return context.getSharedPreferences(store, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String store, String key, boolean defValue) {
        return prefs(store).getBoolean(key, defValue);
    }

    public void putBoolean(String store, String key, boolean value) {
        prefs(store).edit().putBoolean(key, value).apply();
    }

    /**
     * "" when the key is absent.
     */
    public String getString(String store, String key) {
        return prefs(store).getString(key, "");
    }

    public void putString(String store, String key, String value) {
        prefs(store).edit().putString(key, value).apply();
    }

    /**
     * Stores the value under its own type; anything other than a boolean or a number is stored as
     * its text.
     */
    public void putValue(String store, String key, Object value) {
        SharedPreferences.Editor editor = prefs(store).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public Long getLong(String store, String key, Long defValue) {
        return prefs(store).getLong(key, defValue);
    }

    public void putLong(String store, String key, Long value) {
        prefs(store).edit().putLong(key, value).apply();
    }

    /**
     * null when the key is absent.
     */
    public String get(String store, String key) {
        return prefs(store).getString(key, null);
    }

    public void put(String store, String key, String value) {
        putString(store, key, value);
    }

    public void remove(String store, String key) {
        prefs(store).edit().remove(key).apply();
    }

    public boolean contains(String store, String key) {
        return prefs(store).contains(key);
    }

    public void clear(String store) {
        prefs(store).edit().clear().apply();
    }
}

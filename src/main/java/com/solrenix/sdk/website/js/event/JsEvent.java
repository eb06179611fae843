package com.solrenix.sdk.website.js.event;

/**
 * An event on the app's bus carrying one value.
 */
public class JsEvent<T> {
    private final T data;

    public JsEvent(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}

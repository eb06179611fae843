package com.solrenix.sdk.web.callback;

/**
 * Page events reported by PageClient and ChromeClient to the screen hosting the web view.
 */
public interface WebActionCallback {
    /**
     * A page started loading; visibilityMode is View.VISIBLE, the loading indicator shows.
     */
    void onPageChange(int visibilityMode);

    void showTitle(String title);

    /**
     * The main frame failed to load; code is one of WebViewClient's ERROR_* values.
     */
    void showErrorView(int code);

    /**
     * The page finished loading.
     */
    void onComplete();
}

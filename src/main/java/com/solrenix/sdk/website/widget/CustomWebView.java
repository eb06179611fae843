/*
 * Provides a bridge-enabled WebView preset for the SDK's pages. The constructor applies the
 * settings and installs its own page and chrome clients; setListener then attaches one
 * WebActionCallback to both clients. attachContext swaps the base context only when the view was
 * built on a MutableContextWrapper, so a view created with one context can later be moved to
 * another. destroy detaches the view from its parent and clears caches before the WebView itself
 * is torn down.
 */
package com.solrenix.sdk.website.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;

import com.solrenix.sdk.web.callback.WebActionCallback;
import com.solrenix.sdk.web.client.ChromeClient;
import com.solrenix.sdk.web.client.PageClient;
import com.solrenix.sdk.website.core.bridge.BridgeWebView;

public class CustomWebView extends BridgeWebView {

  private PageClient webViewClient;
  private ChromeClient webChromeClient;

  public CustomWebView(Context context) {
    this(context, null);
  }

  public CustomWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Settings are applied before the clients are created and installed.
    initSettings();
    webViewClient = new PageClient(this, getContext());
    setWebViewClient(webViewClient);
    webChromeClient = new ChromeClient(this, getContext());
    setWebChromeClient(webChromeClient);
    setClickable(true);
    // Set here and cleared when the view is detached from its window.
    attached = true;
  }

  @SuppressLint("SetJavaScriptEnabled")
  private void initSettings() {
    WebSettings settings = getSettings();
    settings.setLoadWithOverviewMode(false);
    settings.setSaveFormData(true);
    settings.setSupportZoom(true);
    settings.setBuiltInZoomControls(true);
    settings.setDisplayZoomControls(false);//隐藏放大缩小控件
    settings.setAppCacheEnabled(true);
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    // Long.MAX_VALUE sets no size limit of its own on the app cache.
    settings.setAppCacheMaxSize(Long.MAX_VALUE);
    settings.setBlockNetworkImage(false);
    settings.setUseWideViewPort(true);
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setDefaultTextEncodingName("UTF-8");//设置编码格式
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Lets an HTTPS page load some HTTP content; this setting exists only from Lollipop onward.
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    // Fixed at 100% so that the system font size does not scale page text.
    settings.setTextZoom(100);
    setInitialScale(100);
    // Passing false leaves the layer type unchanged.
    setOpenLayerType(false);
    setSavePassword(false);
    // Removes these named JavaScript interfaces so that page script cannot see them.
    removeJavascriptInterfaces();
  }

  private void removeJavascriptInterfaces() {
    this.removeJavascriptInterface("searchBoxJavaBridge_");
    this.removeJavascriptInterface("accessibility");
    this.removeJavascriptInterface("accessibilityTraversal");
  }

  public void attachContext(Context ctx) {
    // Only a view built on a MutableContextWrapper can be retargeted; otherwise the call does
    // nothing.
    if (getContext() instanceof MutableContextWrapper) {
      ((MutableContextWrapper) getContext()).setBaseContext(ctx);
    }
  }

  public void reloadPage() {
    reload();
  }

  private volatile boolean attached;

  @Override public void destroy() {
    try {
      // The view is taken out of its parent before being destroyed. Any exception during cleanup
      // is printed, and super.destroy still runs in the finally block.
      ViewGroup group = (ViewGroup) getParent();
      if (group != null) {
        group.removeView(this);
      }
      removeAllViews();
      destroyDrawingCache();
      clearCache(true);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      super.destroy();
    }
  }

  public ChromeClient getCustomWebChromeClient() {
    return webChromeClient;
  }

  public PageClient getCustomWebViewClient() {
    return webViewClient;
  }

  public String getPreviousUrl() {
    WebBackForwardList history = copyBackForwardList();
    int index = history.getCurrentIndex();
    // For example, current index 3 gives item 2. At index 0, or -1 for an empty history, there is
    // no previous page and null is returned.
    index = index > 0 ? (index - 1) : -1;
    if (index >= 0) {
      WebHistoryItem item = history.getItemAtIndex(index);
      return item != null ? item.getUrl() : null;
    }
    return null;
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    attached = false;
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override public void onResume() {
    // JavaScript is switched back on each time the view resumes.
    super.onResume();
    WebSettings settings = getSettings();
    settings.setJavaScriptEnabled(true);
  }

  public void setGeolocationEnabled(boolean enable) {
    if (enable) {
      getSettings().setDatabaseEnabled(true);
      getSettings().setGeolocationEnabled(true);
      // Geolocation data goes in an app-private directory named database, which getDir creates if
      // it is missing.
      String dir = getContext().getDir("database", Context.MODE_PRIVATE).getPath();
      getSettings().setGeolocationDatabasePath(dir);
    } else {
      getSettings().setGeolocationEnabled(false);
    }
  }

  public void setListener(WebActionCallback listener) {
    webViewClient.setListener(listener);
    webChromeClient.setListener(listener);
  }

  public void setOpenLayerType(boolean openLayerType) {
    if (openLayerType) {
      // Uses hardware layers from KitKat onward and software layers before that.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
      } else {
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      }
    }
  }

  public void setSavePassword(boolean savePassword) {
    if (savePassword) {
      getSettings().setSavePassword(true);
    } else {
      getSettings().setSavePassword(false);
    }
  }
}

package com.solrenix.official.guarantee;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * WebActivity's client: links open inside its own WebView, not in a browser.
 */
/*package*/ final class GuaranteeWebViewClient extends WebViewClient {
  /*package*/ GuaranteeWebViewClient(Activity activity) {
  }
}

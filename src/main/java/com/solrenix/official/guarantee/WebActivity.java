/*
 * Shows a WebView that loads the URL passed in the intent extra, with JavaScript on and caching
 * off.
 */
package com.solrenix.official.guarantee;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class WebActivity extends AppCompatActivity {

    private WebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        String url = getIntent().getStringExtra("activity_intent_url_key");

        Log.i("WebActivity", "将要访问的 URL:" + url);

        webView = findViewById(R.id.webview);
        WebSettings webSetting = webView.getSettings();
        // File URLs may be opened, but pages loaded from them get no access to other files or to
        // cross-origin content.
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setJavaScriptEnabled(true);

        webView.setWebViewClient(new GuaranteeWebViewClient(this));
        // LOAD_NO_CACHE makes each load come from the network.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(url);
    }
}

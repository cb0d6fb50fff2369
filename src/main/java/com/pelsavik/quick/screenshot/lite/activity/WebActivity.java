/*
 * Shows one remote page in a WebView that is built in code and placed inside a layout container.
 * The view is configured before it is attached and loaded. onDestroy takes it apart in a fixed
 * order before the activity's own teardown runs.
 */
package com.pelsavik.quick.screenshot.lite.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.pelsavik.quick.screenshot.lite.R;
import com.pelsavik.quick.screenshot.lite.base.BaseActivity;

public class WebActivity extends BaseActivity {
    public WebView webView;

    public RelativeLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a9);
        container = findViewById(R.id.cr);
        // Built in code and kept in this field so that onDestroy can detach and destroy it.
        webView = new WebView(this);
        configureWebView(webView);
        container.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl("https://app-site.example/home");
    }

    private void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // Mixed-content mode only exists from API 21, so older versions skip this setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        settings.setTextZoom(100);
        // The app cache is capped at 10 * 1024 * 1024 = 10,485,760 bytes and stored in a private
        // app directory named appcache.
        settings.setAppCacheMaxSize(10 * 1024 * 1024);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getDir("appcache", MODE_PRIVATE).getPath());
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
    }

    @Override
    public void onDestroy() {
        // Blanks the page and clears history, detaches the view from the container, and only then
        // destroys it; the field is nulled so a repeated call skips this block.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            container.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

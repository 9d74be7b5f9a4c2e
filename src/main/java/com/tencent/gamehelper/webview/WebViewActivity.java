/*
 * Shows a single web page as the whole screen. The intent's title extra becomes the window title,
 * and the URL extra is loaded if it is present. A plain WebViewClient keeps followed links inside
 * this WebView.
 */
package com.tencent.gamehelper.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.gamehelper.BaseActivity;

/**
 * A web page: title from "key_webview_title", address from "open_url".
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("key_webview_title"));
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("open_url");
        // Without the URL extra the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}

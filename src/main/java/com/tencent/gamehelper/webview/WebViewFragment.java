/*
 * Builds a bare WebView as the fragment's view and loads the "open_url" argument if it is present.
 * setEmbedded only has an effect if it is called before onCreateView, because the flag is read
 * only there.
 */
package com.tencent.gamehelper.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.gamehelper.ui.main.BaseContentFragment;

/**
 * A web page inside another screen; it opens the open_url argument.
 */
public class WebViewFragment extends BaseContentFragment {
    private boolean embedded;
    private WebView webView;

    /**
     * An embedded page keeps its links inside its own view.
     */
    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    public View getContentView() {
        // Returns null until onCreateView has run, and the view from the latest onCreateView after
        // that.
        return webView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        // If no WebViewClient is set, the platform hands link navigation to another app. Setting a
        // plain one keeps navigation in this view.
        if (embedded) {
            webView.setWebViewClient(new WebViewClient());
        }
        if (getArguments() != null && getArguments().getString("open_url") != null) {
            webView.loadUrl(getArguments().getString("open_url"));
        }
        return webView;
    }
}

/*
 * Every tab becomes a WebViewFragment. The url is passed as the open_url argument, the same key
 * ButtonActionHandler uses for WebViewActivity.
 */
package com.tencent.gamehelper.fragment;

import android.os.Bundle;

import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.webview.WebViewFragment;

/**
 * Builds the hub tabs that are given by a type and a url: a web page showing the url.
 */
public class MomentFragmentFactory {

    public static BaseContentFragment create(FragmentArgs args) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("open_url", args.url);
        // setArguments is called before the fragment is attached, as Android requires.
        fragment.setArguments(bundle);
        return fragment;
    }

    public static class FragmentArgs {
        public int type;
        public String url;
    }
}

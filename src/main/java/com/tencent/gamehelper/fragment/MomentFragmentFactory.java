package com.tencent.gamehelper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tencent.gamehelper.ui.main.BaseContentFragment;

/**
 * Builds the hub tabs that are given by a type and a url: a web page showing the url.
 */
public class MomentFragmentFactory {

    public static BaseContentFragment create(FragmentArgs args) {
        WebPageFragment fragment = new WebPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", args.url);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static class FragmentArgs {
        public int type;
        public String url;
    }

    public static class WebPageFragment extends BaseContentFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            WebView webView = new WebView(inflater.getContext());
            webView.loadUrl(getArguments().getString("url"));
            return webView;
        }
    }
}

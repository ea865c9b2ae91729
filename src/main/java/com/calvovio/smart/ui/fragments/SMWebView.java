/*
 * Builds a full-size WebView in onCreateView, then in onViewCreated reads the arguments to set the
 * action bar title and load the page; onDestroyView destroys the WebView. Each argument key is
 * optional, and with no arguments at all the view stays blank.
 */
package com.calvovio.smart.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page at the "URL" argument (a downloaded report, file:///...) in a WebView, with the
 * "TITLE" argument as the action bar title.
 */
public class SMWebView extends Fragment {

    public static final String ARG_URL = "URL";
    public static final String ARG_TITLE = "TITLE";

    private WebView webView;

    public SMWebView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Together with overview mode, a wide page starts zoomed out to fit the screen width;
        // pinch zoom works but the on-screen zoom buttons stay hidden.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Keeps link navigation inside this WebView instead of handing URLs to another app.
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        String title = args.getString(ARG_TITLE);
        if (title != null && getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
        String url = args.getString(ARG_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the WebView's resources; the field is cleared afterwards so nothing uses a
        // destroyed view.
        webView.destroy();
        webView = null;
        super.onDestroyView();
    }
}

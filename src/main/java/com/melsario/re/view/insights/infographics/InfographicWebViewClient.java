/*
 * Keeps infographic pages inside their WebView and shows each WebView only once its page has
 * finished loading.
 */
package com.melsario.re.view.insights.infographics;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class InfographicWebViewClient extends WebViewClient {

    final InfographicsPagerAdapter pagerAdapter;

    InfographicWebViewClient(InfographicsPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load followed links itself instead of handing them to
        // another app.
        return false;
    }

}

/*
 * Links the post WebView's page loads to PostFragment's shared progress dialog. Each page start
 * shows the dialog unless it is already visible, and each finish hides it, ignoring any error from
 * dismiss.
 */
package com.melsario.re.view.articles;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PostWebViewClient extends WebViewClient {

    final PostFragment fragment;

    @Override
    public void onPageFinished(WebView view, String url) {

        if (fragment.progressDialog.isShowing()) {
            try {
                fragment.progressDialog.dismiss();
            } catch (final Exception ex) {

            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        // The isShowing check stops repeated page starts from calling show again while the dialog
        // is visible.
        if(!fragment.progressDialog.isShowing())
            fragment.progressDialog.show();
    }

    PostWebViewClient(final PostFragment fragment) {
        super();

        this.fragment = fragment;
    }
}

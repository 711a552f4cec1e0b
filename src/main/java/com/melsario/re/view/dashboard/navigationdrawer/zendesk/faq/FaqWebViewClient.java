/*
 * Ties the FAQ page's loading dialog to WebView page events. The dialog is shown when a page
 * starts if it is not already up, and closed when the page finishes, with dismiss errors ignored.
 * URL loading keeps the default behavior.
 */
package com.melsario.re.view.dashboard.navigationdrawer.zendesk.faq;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class FaqWebViewClient extends WebViewClient {

    final FAQView faqView;

    FaqWebViewClient(FAQView view) {
        faqView = view;
    }

    public void onPageFinished(WebView webview, String s) {
        // Assumes FAQView created the dialog before this client was attached.
        if (faqView.loadingDialog.isShowing())
            try {
                faqView.loadingDialog.dismiss();
            } catch (Exception exception) {
            }
    }

    public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        if (!faqView.loadingDialog.isShowing())
            faqView.loadingDialog.show();
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        return super.shouldOverrideUrlLoading(webview, url);
    }
}

/*
 * Ties a WebReportAtivity's progress dialog to page loads in its WebView: the dialog is shown when
 * a page starts and dismissed when it finishes. For report types other than 11, it also keeps
 * navigation to the activity's own report URL inside the view.
 */
package com.melsario.re.view.manageleads.reports;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ReportWebViewClient extends WebViewClient {
    final WebReportAtivity activity;

    ReportWebViewClient(final WebReportAtivity webReportAtivity){
            this.activity =webReportAtivity;
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        // The isShowing check skips a dialog that is already hidden. Any failure from dismiss is
        // ignored.
        if(activity.progressDialog.isShowing()) {
            try {
                activity.progressDialog.dismiss();
            }catch (Exception e){}
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if(!activity.progressDialog.isShowing())activity.progressDialog.show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if(activity.reportType != 11 && activity.reportUrl != null && url.equals(activity.reportUrl)) {
            view.loadUrl(url);
            return true;
        }
        // Returning false leaves every other URL to the WebView's default handling.
        return false;
    }
}

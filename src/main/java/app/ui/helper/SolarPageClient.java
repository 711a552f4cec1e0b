package app.ui.helper;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.webservice.response.ApiEndpoints;

class SolarPageClient extends WebViewClient {
    final SolarGuidLoader owner;

    SolarPageClient(SolarGuidLoader owner) {
        this.owner = owner;
    }

           @Override
        public void onPageFinished(WebView view, String url) {
            try {
                // Waits about two seconds before calling into the page; onPageFinished runs on the
                // UI thread, which is held for that time.
                Thread.sleep(2007);
                // Solar is the name SolarGuidLoader registers JavascriptBridge under, so the
                // page's hidden ___pageid___ value comes back to JavascriptBridge.generateGUID.
                String callSolarFunction = "javascript: Solar.generateGUID(" + "$(\"input:hidden[name=___pageid___]\").val()" + "); ";
                view.loadUrl(callSolarFunction);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Posted on each page start; only a load error or an accepted GUID removes it.
            owner.handler.postDelayed(owner.timeoutTask, ApiEndpoints.timeoutMs);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            owner.handler.removeCallbacks(owner.timeoutTask); //Error occured so remove timeout
            // Any load error reports "undefined".
            owner.callback.onGuid("undefined");
        }

}

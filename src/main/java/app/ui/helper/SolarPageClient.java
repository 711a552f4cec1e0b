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
        public void onPageFinished(final WebView view, String url) {
            // Calls into the page about two seconds later, without holding the UI thread.
            // Solar is the name SolarGuidLoader registers JavascriptBridge under, so the
            // page's hidden ___pageid___ value comes back to JavascriptBridge.generateGUID.
            final String callSolarFunction = "javascript: Solar.generateGUID(" + "$(\"input:hidden[name=___pageid___]\").val()" + "); ";
            owner.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.loadUrl(callSolarFunction);
                }
            }, 2007);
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

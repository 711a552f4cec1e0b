/*
 * Runnable posted as the page-load timeout: unless SolarGuidLoader's state already shows a result,
 * it sets state to 1, stops the WebView and reports "TimeOut".
 */
package app.ui.helper;

import android.webkit.WebView;

class TimeoutTask implements Runnable {
    final SolarGuidLoader owner;
    final WebView webView;

    TimeoutTask(SolarGuidLoader owner,
                WebView webView) {
        this.owner = owner;
        this.webView = webView;
    }
    @Override
    public void run() {
        System.out.println("Times Up");
        if (owner.state != 1) {
            owner.state = 1;
            webView.stopLoading();
            owner.callback.onGuid("TimeOut");
        }
    }
}

/*
 * Ties TutorialActivity's loading dialog to page loads in its WebView: the dialog is shown when a
 * page starts and dismissed when it finishes.
 */
package com.melsario.re.view.social;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TutorialWebViewClient extends WebViewClient
{

	final TutorialActivity activity;
	
	TutorialWebViewClient(TutorialActivity _activity){
		activity = _activity;
	}
	
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false makes this WebView load every URL itself.
        return false;
    }
    @Override
    public void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);
        // Any exception thrown by dismiss is caught and ignored.
        if (activity.loadingDialog.isShowing()) {
            try{
                activity.loadingDialog.dismiss();    
            }catch(Exception e){}
            
        }
    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        super.onPageStarted(view, url, favicon);
        if (!activity.loadingDialog.isShowing()) {
            activity.loadingDialog.show();
        }
    }
}

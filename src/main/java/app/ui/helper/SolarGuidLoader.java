/*
 * Obtains a page id by loading a web page in an off-screen WebView with JavaScript enabled and
 * reports the result through GuidCallback. SolarPageClient schedules TimeoutTask when the page
 * starts and, once the page finishes, calls back into JavascriptBridge. An accepted id, the
 * timeout or a load error each end in onGuid. These paths share state, handler and timeoutTask,
 * which load sets before loading begins.
 */
package app.ui.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.melsario.app.infrastructure.application.EdmApplication;

public class SolarGuidLoader {
    /**
     * Set to 1 by JavascriptBridge on the first accepted GUID or by TimeoutTask when it fires;
     * after that neither reports again.
     */
    int state = 0; // 0 = initial, 1 = resolved
    Handler handler;
    Runnable timeoutTask;
    GuidCallback callback;

    public interface GuidCallback {
        void onGuid(String guid);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void load(Context context, final GuidCallback callback) {

        try {
            this.callback = callback;

            WebView webView = new WebView(context);

            // new Handler() binds to the calling thread's Looper, so load must run on a thread
            // that has one. The delayed script call, the timeout and the id check all run on that
            // thread.
            handler = new Handler();
            // Created here but only scheduled when SolarPageClient sees the page start.
            timeoutTask = new TimeoutTask(this, webView);

            webView.getSettings().setJavaScriptEnabled(true);
            // The name Solar must match the object that the injected script calls.
            webView.addJavascriptInterface(new JavascriptBridge(), "Solar");
            webView.setWebViewClient(new SolarPageClient(this));
            webView.loadUrl("https://portal.example/home/gs.htm");
            webView.clearCache(true);


        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                handler.removeCallbacks(timeoutTask); //error has occured so no need for timeoutTask
            }
            // Any setup failure reports "undefined" to the caller.
            callback.onGuid("undefined");
            Log.w("ErrorTracker", "||Class||<<SolarGUID>>::||Method||<<showSolarGUID>>" +
                    "::||Error||->" + e);
            String tag = "load";
            EdmApplication.logError("SolarGUID",tag,e.toString());
        }
    }

    private class JavascriptBridge {
        @JavascriptInterface
        public void generateGUID(final String guid) {
            // JavascriptInterface methods run on a WebView background thread, so the check and the
            // callback are posted to the handler to keep state on one thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // An "undefined" id, or one that arrives after the timeout has set state, is
                    // ignored.
                    if (!guid.contentEquals("undefined") && state == 0) {
                        state = 1;
                        handler.removeCallbacks(timeoutTask); //solarGuid load successful so remove timeoutTask
                        callback.onGuid(guid);
                    }
                }
            });
        }
    }

}

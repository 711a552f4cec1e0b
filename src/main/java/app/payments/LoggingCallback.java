/*
 * Logs at debug level when a device request returns a JSONObject; other results are ignored.
 */
package app.payments;

import android.util.Log;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import org.json.JSONObject;

final class LoggingCallback implements WebServiceExecutor.ResultListener {

    final WebServiceExecutor.RequestType requestType;

    LoggingCallback(WebServiceExecutor.RequestType requestType) {
        this.requestType = requestType;
    }

    @Override
    public void onResult(Object resultFromWeb) {
        if(resultFromWeb instanceof JSONObject){
            Log.d("EDMUtility",requestType.toString()+" Success");
        }
    }
}

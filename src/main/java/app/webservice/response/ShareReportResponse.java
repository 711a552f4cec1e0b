/*
 * Wraps the share-report request. createCall sends args[0] and args[1] to shareBasicReport and
 * logs the URL, and parseResponse hands back the raw JSON reply unchanged, with no status check.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class ShareReportResponse implements ServiceRequest{
    private final String[] args;

    public ShareReportResponse(String[] args){
        this.args = args;
    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
            return response;
    }
    @Override
    public Call<String> createCall(RestAPIs mResource,
                                   HashMap<String, String> params){
        // args needs at least two entries, or the array index throws before the call is built.
        final Call<String> call = mResource.shareBasicReport(
                params, args[0], args[1]);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        return call;
    }
}

/*
 * Requests a report for a smart home, passing three ids as call arguments, so ids needs at least
 * three entries. On success it returns the data field and stores nothing locally.
 */
package app.webservice.request;

import android.content.Context;
import android.util.Log;

import app.webservice.response.ServiceRequest;

import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class GetSmartHomeReportRequest implements ServiceRequest{
    private String[] ids;
    public GetSmartHomeReportRequest(String[] ids){
        this.ids = ids;
    }
    @Override
    public Object parseResponse(JSONObject responseLine, Context context) {
        try {

            // Define how to parse the service response
            if(responseLine.has("statuscode") && Integer.parseInt(responseLine.getString("statuscode")) > 0) {
                // data may be any JSON value, such as a JSONObject, a JSONArray or a string, and
                // is returned as parsed.
                return responseLine.get("data");
            } else {
                return responseLine.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, such as a missing message, and the raw response is
        // returned.
        return responseLine;
    }
    @Override
    public Call<String> createCall(RestAPIs webService, HashMap<String, String> headerMap) {
        Call<String> call = webService.getSmartHomeReport(headerMap, ids[0],
                ids[1],
                ids[2]);

        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        return call;
    }
}

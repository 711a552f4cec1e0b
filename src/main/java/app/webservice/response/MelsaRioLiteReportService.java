/*
 * Fetches a report for the two given params and maps its data object onto a SavingsEstimate with
 * Gson. On a positive statuscode the estimate is returned, otherwise the server message; any
 * exception returns a default-constructed SavingsEstimate.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import app.homeprofile.model.SavingsEstimate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class MelsaRioLiteReportService implements ServiceRequest {
    private String[] params;

    public MelsaRioLiteReportService(String[] params) {
        this.params = params;
    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
        // Default result kept if parsing throws, so callers get an empty estimate rather than
        // null.
        SavingsEstimate leadHomeUpdate = new SavingsEstimate();
        try {
            int result = Integer.parseInt(response.getString("statuscode"));
            if (result > 0) {
                JSONObject data = response.getJSONObject("data");
                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();
                leadHomeUpdate = gson.fromJson(data.toString(), SavingsEstimate.class);
                return leadHomeUpdate;
            } else {
                return response.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return leadHomeUpdate;
    }

    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> headers) {
        // params[0] and params[1] are passed in order; the array needs at least two entries.
        Call<String> call = restAPIs.getMelsaRioLiteReportForClient(headers, this.params[0], this.params[1]);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        return call;
    }
}

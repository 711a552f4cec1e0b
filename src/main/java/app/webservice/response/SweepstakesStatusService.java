/*
 * Reads or updates the sweepstakes status depending on params[1], which is passed with params[0]
 * to getOrUpdateSweepstakesStatus. When params[1] is exactly "status", a successful reply's
 * data.nopaidpromos flag is saved under the preference key sweepstakesStatus. Every successful
 * reply returns the raw response, a failure returns the server message, and exceptions return
 * PrefKeys.errorResult.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import app.util.PrefKeys;
import app.util.Preferences;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class SweepstakesStatusService implements ServiceRequest {
    private final String[] params;

    public SweepstakesStatusService(String[] params) {
        this.params = params;
    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
        try {
            //check response error code
            //Response will be having code as > 0 for success and code < 0 for failure
            int result = Integer.parseInt(response.getString("statuscode"));

            if (result > 0) {
                // contentEquals is case-sensitive, so "Status" skips the preference write and only
                // returns the response.
                if(this.params[1].contentEquals("status")){
                    JSONObject appFlags = response.getJSONObject("data");
                    // A missing or non-boolean nopaidpromos throws JSONException, so nothing is
                    // stored and errorResult is returned.
                    boolean sweepstakesStatus =  appFlags.getBoolean("nopaidpromos");
                    Preferences.putBoolean(context, PrefKeys.prefsFile, "sweepstakesStatus", sweepstakesStatus);
                }
                return response;
            } else {
                return response.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<GetHomeDataService>>::||Method||<<getResponse>>::||Error||->" + e);
            EdmApplication.logError("GetHomeDataService", "parseResponse", e.toString());
        }
        return PrefKeys.errorResult;
    }

    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> headers) {
        Call<String> call = restAPIs.getOrUpdateSweepstakesStatus(headers, this.params[0], this.params[1]);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        return call;
    }
}

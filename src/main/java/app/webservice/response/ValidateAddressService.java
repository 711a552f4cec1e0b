/*
 * Requests one of two reports, chosen by params[2], and checks the reply. Any statuscode except -1
 * counts as success, provided data exists. A -1 or a missing statuscode returns the server
 * message.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ValidateAddressService implements ServiceRequest {
    private final String[] params;

    public ValidateAddressService(String[] params) {
        this.params = params;
    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
        try {
            //check response error code
            //Response will be having code as > 0 for success and code < 0 for failure
            if (response.has("statuscode")) {
                int result = Integer.parseInt(response.getString("statuscode"));

                // So 0 and -2 both pass as success; only exactly -1 is treated as failure.
                if (result != -1) {
                    // throws when "data" is missing
                    response.get("data");
                    return response;
                } else {
                    return response.getString("message");
                }
            } else {
                return response.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<ValidateAddress>>::||Method||<<getResponse>>::||Error||->" + e);
            EdmApplication.logError("ValidateAddress", "parseResponse", e.toString());
        }
        // Also reached when message is missing on a failure path, so callers can receive a
        // JSONObject even without success.
        return response;
    }

    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> headers) {
        Call<String> call;
        // Only exactly "eef_report" selects eefReport; any other value, including a different
        // letter case, goes to recReport.
        if (this.params[2].contentEquals("eef_report")) {
            call = restAPIs.eefReport(headers, this.params[0], this.params[1]);
        } else {
            call = restAPIs.recReport(headers, this.params[0], this.params[1]);
        }
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        return call;
    }
}

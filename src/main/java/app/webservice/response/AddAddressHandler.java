/*
 * Links an address to a customer through the web service and, on success, stores the ids the
 * server returns. The constructor turns the first four input values into the request body.
 * createCall sends the first three of them again as call arguments alongside that body.
 * parseResponse then reads the reply: a positive status code writes the returned address id, home
 * id and user id into the PREF_API_CREDS preferences, which UpdateProfileHandler reads later.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import app.util.PrefKeys;
import app.util.Preferences;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class AddAddressHandler implements ServiceRequest {
    private final HashMap<String, Object> params;
    private final String[] args;

    /**
     * Needs at least four values; indexes 0 to 3 fill the body fields, and accessedfrom is always
     * set to Android.
     */
    public AddAddressHandler(String[] addressInfo) {
        args = addressInfo;
        params = new HashMap<>();

        params.put("agentid", addressInfo[0]);
        params.put("customerid", addressInfo[1]);
        params.put("addressid", addressInfo[2]);
        params.put("homeselfeid", addressInfo[3]);
        params.put("accessedfrom", "Android");
    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
        // A positive status code saves three preferences and falls through to return 1; a zero or
        // negative code returns the server's message string instead. An exception during parsing
        // is logged and also ends in return 1, and any preference saved before the failure stays
        // saved.
        try {
            int statusCode = Integer.parseInt(response.getString("statuscode"));
            if (statusCode > 0) {
                JSONObject dataObject = response.getJSONObject("data");
                Preferences.save(context, PrefKeys.PREF_API_CREDS, PrefKeys.PREFS_ADDRESSID_FOR_CUSTOMER,
                        dataObject.getInt("addressid"));
                Preferences.save(context, PrefKeys.PREF_API_CREDS, PrefKeys.PREFS_HOMESELFEID_FOR_CUSTOMER,
                        dataObject.getInt("homeselfeid"));
                Preferences.save(context, PrefKeys.PREF_API_CREDS, PrefKeys.PREFS_USERID,
                        dataObject.getString("userid"));
            } else {
                return response.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<" + "GetResponseUsingWS" + ">>::||Method||" +
                    "<<" + "getAuthenticatedCustomerData" + ">>::||Error||->" + e);

            EdmApplication.logError("LoginService",
                    "parseResponse",
                    e.toString());
        }
        return 1;
    }


    /**
     * request() only builds the HTTP request so its URL can be logged; the call is returned
     * unexecuted for the caller to run.
     */
    @Override
    public Call<String> createCall(final RestAPIs iRequest, final HashMap<String, String> query) {
        final Call<String> stringCall = iRequest.addAddress(query, args[0], args[1], args[2], params);
        Log.d("Request\u00a0URL:", ":" + stringCall.request().url().toString());
        JSONObject userJson = new JSONObject(params);
        Log.d("Request\u00a0Params:", ":" + userJson.toString());
        return stringCall;
    }
}

/*
 * Checks an address, or part of one, with the web service and returns either a readable reason or
 * the matching data. The constructor chooses body fields by how many values it receives, and
 * createCall posts them. parseResponse maps the reply to a String, a JSONArray or the reply
 * JSONObject itself, so callers must tell the results apart by type.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ValidateAddressHandler implements ServiceRequest {
    private final HashMap<String, Object> params;

    /**
     * One value is a zip; three are zip, state and city. Any other count is read as address, zip,
     * state and city, and must hold at least four values.
     */
    public ValidateAddressHandler(String[] address) {
        params = new HashMap<>();
        if (address.length == 1) {
            params.put("zip", address[0]);
        } else if (address.length == 3) {
            params.put("zip", address[0]);
            params.put("state", address[1]);
            params.put("city", address[2]);
        } else {
            params.put("address", address[0]);
            params.put("zip", address[1]);
            params.put("state", address[2]);
            params.put("city", address[3]);
        }
    }

    /**
     * This method parse the response that received from server
     *
     * @param response is json response
     * @param context  is application context
     */
    @Override
    public Object parseResponse(JSONObject response, Context context) {
        // The reply itself is returned when no branch replaces it: when data is neither an array
        // nor an object, or when a JSONException comes before any assignment, such as with an
        // empty data array.
        Object responseObject = response;
        try {
            if (response.has("statuscode")) {
                // A non-numeric statuscode throws NumberFormatException, which is not a
                // JSONException and so propagates out of this method.
                final int statusCode = Integer.parseInt(response.getString("statuscode"));
                // Only -1 counts as failure here, so zero and positive codes both go on to read
                // data.
                if (statusCode != -1) {
                    final Object object = response.get("data");
                    if (object instanceof JSONArray) {
                        // If the first array element has a reason, that text is returned instead
                        // of the array, even when later elements hold matches.
                        if (((JSONArray) object).getJSONObject(0).has("reason")) {
                            responseObject = ((JSONArray) object).getJSONObject(0).getString("reason");
                        } else {
                            responseObject = (JSONArray) object;
                        }
                    } else if (object instanceof JSONObject) {
                        // An object in data is returned as its JSON text, not as a JSONObject.
                        responseObject = response.getString("data");
                    }
                } else {
                    responseObject = response.getString("message");
                }
            } else {
                responseObject = response.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<ValidateAddress>>::||Method||" +
                    "<<getResponse>>::||Error||->" + e);

            EdmApplication.logError("ValidateAddress",
                    "parseResponse",
                    e.toString());
        }

        return responseObject;
    }

    @Override
    public Call<String> createCall(final RestAPIs iRequest, final HashMap<String, String> query) {
        final Call<String> stringCall = iRequest.validateAddress(query, params);
        Log.d("Request\u00a0URL:", ":" + stringCall.request().url().toString());
        JSONObject userJson = new JSONObject(params);
        Log.d("Request\u00a0Params:", ":" + userJson.toString());
        return stringCall;
    }
}

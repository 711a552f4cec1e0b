/*
 * Asks the web service whether a phone number is valid. The reply is reduced to 1 for valid, a
 * message string for an invalid number or failed check, or -1 for an unreadable reply. createCall
 * sends three values as call arguments, with no body.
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

public class ValidatePhoneNoHandler implements ServiceRequest {

    private final String[] args;

    /**
     * Keeps the values for createCall, which reads indexes 0 to 2, so at least three are needed.
     */
    public ValidatePhoneNoHandler(String[] infoPhone) {
        this.args = infoPhone;
    }

    /**
     * This method parse the response that received from server
     *
     * @param response is json response
     * @param context  is application context
     */
    @Override
    public Object parseResponse(JSONObject response, Context context) {
        // Starts at 1 and stays there only when the status is not -1 and data.status is true.
        Object responseObject = 1;
        try {
            if (response.has("statuscode") &&
                    Integer.parseInt(response.getString("statuscode")) != -1) {
                final JSONObject object = response.getJSONObject("data");
                final boolean validationStatus = object.getBoolean("status");
                if (validationStatus == false) {
                    responseObject = object.getString("message");
                }
            } else {
                // A missing statuscode or a code of -1 returns the top-level message. A
                // non-numeric code throws NumberFormatException, which the JSONException catch
                // does not handle.
                responseObject = response.getString("message");
            }
        } catch (JSONException e) {
            responseObject = -1;
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<ValidatePhoneNo>>::||Method||" +
                    "<<getResponse>>::||Error||->" + e);

            EdmApplication.logError("ValidatePhoneNo",
                    "parseResponse",
                    e.toString());
        }
        return responseObject;
    }


    @Override
    public Call<String> createCall(final RestAPIs iRequest, final HashMap<String, String> query) {
        final Call<String> stringCall = iRequest.validatePhoneNo(query, args[0], args[1], args[2]);
        Log.d("Request\u00a0URL:", ":" + stringCall.request().url().toString());
        return stringCall;
    }
}

/*
 * Requests a password reset for the username in user[0] and interprets the reply: Boolean true on
 * a positive statuscode, the server message otherwise, and a default HomeLead if the JSON lacks an
 * expected field.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import app.homeprofile.model.HomeLead;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ResetPasswordService implements ServiceRequest {

    private final HashMap<String, Object> values = new HashMap<String, Object>();
    private String lastMessage = "";

    public ResetPasswordService(String[] user) {
        values.put("username", user[0]);
    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
        // Returned only from the JSONException path; success and failure both return before it is
        // used.
        HomeLead leadHomeUpdate = new HomeLead();
        try {
            // check response error code.
            // Response will be having code as > 0 for success and code < 0 for
            // failure
            int result = Integer.parseInt(response.getString("statuscode"));
            if (result > 0)
                return true;
            else {
                // Stored in lastMessage as well as returned.
                lastMessage = response.getString("message");
                return lastMessage;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<ResetPasswordService>>::||Method||<<getResponse>>::||Error||->" + e);
            EdmApplication.logError("ResetPasswordService", "parseResponse", e.toString());
        }
        return leadHomeUpdate;
    }

    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> headers) {
        // The body is the one-entry map built in the constructor.
        Call<String> call = restAPIs.forgetPassword(headers, this.values);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        Log.d("Request\u00a0Params:", ":" + new JSONObject(this.values).toString());
        return call;
    }
}

/*
 * Sends a solar-quote update by passing five positional options straight to updateSolar. On a
 * positive status it returns the reply's data object, and nothing is stored locally. A
 * non-positive status returns the message string.
 */
package app.webservice.solar;

import android.content.Context;
import android.util.Log;

import app.webservice.response.ServiceRequest;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Handler for the update solar quote API.
 */
public class UpdateSolarHandler implements ServiceRequest {
    private String[] options;

    public UpdateSolarHandler(String[] options) {
        this.options = options;
    }

    @Override
    public Object parseResponse(JSONObject obj, Context c) {
        try {
            int statusCode = Integer.parseInt(obj.getString("statuscode"));
            if (statusCode > 0) {
                return obj.getJSONObject("data");
            } else {
                return obj.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<ProAddHomeSelfeLiteService>>::||Method||<<getResponse>>::||Error||->" + e);
            EdmApplication.logError("ProAddMelsaRioLiteService", "parseResponse", e.toString());
        }
        return null;
    }

    @Override
    public Call<String> createCall(RestAPIs retrofit, HashMap<String, String> queryParams) {
        // All five options must exist, and they are passed in array order as separate arguments.
        Call<String> call = retrofit.updateSolar(queryParams, options[0], options[1], options[2], options[3], options[4]);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        return call;
    }
}

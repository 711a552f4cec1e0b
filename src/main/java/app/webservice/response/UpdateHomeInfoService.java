package app.webservice.response;

import android.content.Context;
import android.util.Log;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import app.util.PrefKeys;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Sends the home-info answers: [0] user id, [1] home id, [2] how long, [3] change ids (comma
 * separated), [4] bill value 1/0, [5] current value 1/0. Returns the positive status code as an
 * Integer on success, otherwise the server message.
 */
public class UpdateHomeInfoService implements ServiceRequest {

    private final String userId;
    private final HashMap<String, Object> params = new HashMap<>();

    public UpdateHomeInfoService(String[] params) {
        this.userId = params[0];
        this.params.put("userid", params[0]);
        this.params.put("homeselfeid", params[1]);
        this.params.put("howlong", params[2]);
        this.params.put("changes", params[3]);
        this.params.put("billvalue", params[4]);
        this.params.put("currentvalue", params[5]);
    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
        try {
            int statusCode = Integer.parseInt(response.getString("statuscode"));
            if (statusCode > 0) {
                return statusCode;
            } else
                return response.getString("message");
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<UpdateHomeInfoService>>::||Method||<<parseResponse>>::||Error||->" + e);
            EdmApplication.logError("UpdateHomeInfoService", "parseResponse", e.toString());
        }
        return PrefKeys.ERROR_RESPONSE;
    }

    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> headers) {
        Call<String> call = restAPIs.updateHomeInfo(headers, userId, params);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        Log.d("Request\u00a0Params:", ":" + new JSONObject(params).toString());
        return call;
    }
}

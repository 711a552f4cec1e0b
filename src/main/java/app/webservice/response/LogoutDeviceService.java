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
 * Unregisters an agent's device from push messages; the counterpart of AddDeviceService.
 */
public class LogoutDeviceService implements ServiceRequest {

    private String agentId;
    private HashMap<String, Object> params;

    /**
     * Needs two entries: [0] agent id, used both in the path and in the body; [1] device id.
     */
    public LogoutDeviceService(String[] params) {
        this.params = new HashMap<>();
        this.agentId = params[0];
        this.params.put("agentid", params[0]);
        this.params.put("devicetype", "droid");
        this.params.put("deviceid", params[1]);
    }

    /**
     * Returns the raw output on a positive status, otherwise the message String.
     */
    @Override
    public Object parseResponse(JSONObject output, Context context) {
        try {
            if (Integer.parseInt(output.getString("statuscode")) > 0) {
                return output;
            } else
                return output.getString("message");
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<LogoutDeviceService>>::||Method||<<parseResponse>>::"
                    + "||Error||->" + e);
            EdmApplication.logError("LogoutDeviceService", "parseResponse", e.toString());
        }
        return PrefKeys.ERROR_RESPONSE;
    }

    @Override
    public Call<String> createCall(RestAPIs restAPI, HashMap<String, String> headers) {
        final Call<String> call = restAPI.logoutDevice(headers, agentId, params);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        Log.d("Request\u00a0Params:", ":" + new JSONObject(params).toString());
        return call;
    }
}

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
 * Posts a store purchase for the agent in params[0]. The params come in the order
 * ReStartFreeTrialActivity.processPurchase builds them, one body key each. Returns the reply
 * JSONObject on success, otherwise the server message.
 */
public class UpdatePaymentInfoService implements ServiceRequest {

    private static final String[] KEYS = {"agentid", "amount", "trialenddate", "orderid", "purchasetoken",
            "platform", "purchasetime", "offercode", "purchasedata", "receipt", "currency", "title", "description"};
    private final String agentId;
    private final HashMap<String, Object> params = new HashMap<>();

    public UpdatePaymentInfoService(String[] params) {
        this.agentId = params[0];
        for (int i = 0; i < params.length && i < KEYS.length; i++) {
            this.params.put(KEYS[i], params[i]);
        }
    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
        try {
            if (Integer.parseInt(response.getString("statuscode")) > 0) {
                return response;
            } else
                return response.getString("message");
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<UpdatePaymentInfoService>>::||Method||<<parseResponse>>::||Error||->" + e);
            EdmApplication.logError("UpdatePaymentInfoService", "parseResponse", e.toString());
        }
        return PrefKeys.ERROR_RESPONSE;
    }

    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> headers) {
        Call<String> call = restAPIs.updatePaymentInfo(headers, agentId, params);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        Log.d("Request\u00a0Params:", ":" + new JSONObject(params).toString());
        return call;
    }
}

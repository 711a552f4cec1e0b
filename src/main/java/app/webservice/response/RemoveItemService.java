/*
 * Sends a remove-item request whose path uses the first item id and whose body is the items array,
 * then reports the outcome: the raw response on a positive statuscode, the server message
 * otherwise, and PrefKeys.errorResult after an exception.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import app.util.PrefKeys;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class RemoveItemService implements ServiceRequest {

    private final String[] itemIds;
    private final HashMap[] items;
    private String lastMessage = "";

    /**
     * itemIds is varargs and may be empty, but createCall reads itemIds[0], so at least one id is
     * required before a call is built.
     */
    public RemoveItemService(HashMap[] items, String... itemIds) {

        this.items = items;
        this.itemIds = itemIds;
    }

    /**
     * Each constant carries a lower-case string in value; for example, SMARTHOME.value is
     * "smarthome".
     */
    public enum ProductLine {
        MELSARIO("melsario"),
        LITE("lite"),
        CLIENT("client"),
        SMARTHOME("smarthome"),
        SOLAR("solar"),
        CONTACT("contact");

        public String value;
        ProductLine(String value) {
            this.value = value;
        }
    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {

        try {
            int result = Integer.parseInt(response.getString("statuscode"));
            if (result > 0) {

                return response;
            } else {
                lastMessage = response.getString("message");
                return lastMessage;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("ErrorTracker",
                    "||Class||<<GetResponseUsingWS>>::||Method||<<getAuthenticatedCustomerData>>::||Error||->" + e);
            EdmApplication.logError("LoginService", "parseResponse", e.toString());
        }
        return PrefKeys.errorResult;
    }

    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> headers) {
        Call<String> call =  restAPIs.removeItem(headers, this.itemIds[0], this.items);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        try {
            // Logging only; a JSONException from converting items is ignored, so the call is still
            // returned.
            Log.d("Request\u00a0Params:", ":" + new JSONArray(this.items).toString());
        }catch (JSONException e){}
        return call;
    }
}

/*
 * Handles the offer-code reply. parseResponse returns the data object on a positive status code,
 * the server message otherwise, and a fixed error text on JSON failure. createCall passes args[0]
 * and args[1] to applyOfferCode, so args needs at least two entries.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import app.util.PrefKeys;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class OfferCodeResponse implements ServiceRequest{
    private String message = "";
    private final String[] args;

    public OfferCodeResponse(String[] args){
        this.args = args;
    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
        try {
            // A non-numeric statuscode throws NumberFormatException, which the JSONException catch
            // below does not take, so it reaches the caller.
            if (Integer.parseInt(response.getString("statuscode")) > 0) {
                return response.getJSONObject("data");
            } else {
                message = response.getString("message");
                return message;
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<ShoppingCartService>>::||Method||<<getResponse>>::||Error||->" + ex);
            EdmApplication.logError("ShoppingCartService", "parseResponse", ex.toString());
            // Unlike the other branches, this one returns PrefKeys.ERROR_MESSAGE rather than the
            // message field.
            return PrefKeys.ERROR_MESSAGE;
        }
    }
    @Override
    public Call<String> createCall(RestAPIs mResource,
                                   HashMap<String, String> params){
        final Call<String> call = mResource.applyOfferCode(
                params, args[0], args[1]);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        return call;
    }
}

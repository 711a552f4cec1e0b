/*
 * Asks the server for a manufacturer name given two identifiers and returns the name wrapped in a
 * StringBuffer. createCall needs ids with at least two entries. It swaps every colon in ids[1] for
 * a dash before sending, so AA:BB:CC becomes AA-BB-CC.
 */
package app.webservice.request;

import android.content.Context;
import android.util.Log;

import app.webservice.response.ServiceRequest;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class GetManufacturerNameRequest implements ServiceRequest{
    private final String[] ids;
    public GetManufacturerNameRequest(String[] ids){
        this.ids = ids;
    }
    @Override
    public Object parseResponse(JSONObject responseLine, Context context) {
        try {
            // Define how to parse the service response
            if(responseLine.has("statuscode") && Integer.parseInt(responseLine.getString("statuscode")) > 0) {
                Object data = responseLine.get("data");
                return new StringBuffer((String) data);
            } else {
                return responseLine.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<GetSmartHomesService>>::||Method||<<getResponse>>::||Error||->" + e);
            EdmApplication.logError("ValidateAddress", "parseResponse", e.toString());
            // On a JSONException the raw response is returned instead of null.
            return responseLine;
        }
    }

    @Override
    public Call<String> createCall(RestAPIs webservice, HashMap<String, String> headerMap) {
        Call<String> call = webservice.getManufacturerName(headerMap, ids[0],
                ids[1].replace(":", "-"));

        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        return call;
    }
}

/*
 * Uploads several appliance entries in one call and reports whether the server accepted them. The
 * constructor only stores its arrays. createCall sends contactLists as the body with ids[0] as the
 * path argument, so ids must be non-empty when the call is built rather than at construction.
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

public class AddSmartManySmartAppliancesRequest implements ServiceRequest{
    /**
     * This array is sent as-is as the request body, with no wrapping map around it.
     */
    private final HashMap[] contactLists;
    private String[] ids;
    public AddSmartManySmartAppliancesRequest(HashMap[] contactLists, String[] ids){
        this.contactLists = contactLists;
        this.ids = ids;
    }
    @Override
    public Object parseResponse(JSONObject responseLine, Context context) {
        try {
            // A status above zero returns the full JSON and anything else returns the message
            // text, while a JSONException leaves null.
            if (Integer.parseInt(responseLine.getString("statuscode")) > 0) {
                return responseLine;
            } else {
                return responseLine.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<AddSmartHomeService>>::||Method||<<getResponse>>::||Error||->" + e);
            EdmApplication.logError("ProAddMelsaRioLiteService", "parseResponse", e.toString());

        }
        return null;
    }

    @Override
    public Call<String> createCall(RestAPIs webService, HashMap<String, String> headerMap) {
        Call<String> call = webService.addSmartManySmartAppliances(headerMap, ids[0],
                contactLists);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        return call;
    }
}

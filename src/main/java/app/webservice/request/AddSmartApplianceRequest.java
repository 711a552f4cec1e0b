/*
 * Sends one smart appliance to the server and reports whether it was accepted. The constructor
 * copies eleven positional strings into named body keys, so values needs at least eleven entries
 * or construction throws ArrayIndexOutOfBoundsException. createCall then posts that body with
 * values[0], which is also stored as agentid, as the path argument.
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

public class AddSmartApplianceRequest implements ServiceRequest{
    private final HashMap<String, Object> body;
    private String[] values;
    /**
     * Keys are bound by position, not by name: for example values[0] lands under agentid while
     * values[1] lands under said, so callers must build the array in exactly this order.
     */
    public AddSmartApplianceRequest(String[] values){
        body = new HashMap<>();
        body.put("said", values[1]);
        body.put("homeselfeid", values[2]);
        body.put("liteid", values[3]);
        body.put("aid", values[4]);
        body.put("agentid", values[0]);
        body.put("cid", values[5]);
        body.put("name", values[6]);
        body.put("ip", values[7]);
        body.put("mac", values[8]);
        body.put("quantity", values[9]);
        body.put("manufacturer", values[10]);
        this.values = values;
    }
    @Override
    public Object parseResponse(JSONObject responseLine, Context context) {
        try {
            // statuscode arrives as a string and is parsed. A value above zero returns the whole
            // JSON, while zero or below returns the server's message text. A non-numeric
            // statuscode throws NumberFormatException, which propagates out of this method.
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
        // Reached only after a JSONException, such as a missing statuscode or message, and the
        // caller then gets null.
        return null;
    }

    @Override
    public Call<String> createCall(RestAPIs webService, HashMap<String, String> headerMap) {
        Call<String> call = webService.addSmartAppliance(headerMap, values[0],
                body);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        return call;
    }
}

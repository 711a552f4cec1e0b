/*
 * Shares a solar lead by sending params[0] to params[2] through solarLeadShare. parseResponse
 * returns Boolean true for a positive statuscode. Otherwise it returns the server message and also
 * keeps that message in lastMessage.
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

public class SolarLeadShareService implements ServiceRequest {


    private final String[] params;
    private String lastMessage="";

    public SolarLeadShareService(String[] params) {
        this.params = params;
    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
        // Returned only when a JSONException is caught and logged. A statuscode that is not
        // numeric throws NumberFormatException, which this catch does not handle, so that
        // exception leaves the method.
        HomeLead homeLead =new HomeLead();
        try{
            int statusCode=Integer.parseInt(response.getString("statuscode"));
            if(statusCode>0){
                return true;
            }else{
                lastMessage=response.getString("message");
                return lastMessage;
            }
        }catch (JSONException e){
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<"+SolarLeadShareService.class.getSimpleName()+">>::||Method||<<"+"getResponse"+">>::||Error||->"+e);
            EdmApplication.logError("SolarLeadShareService", "parseResponse", e.toString());

        }
        return homeLead;
    }

    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> headers) {
        Call<String> call=restAPIs.solarLeadShare(headers,params[0],params[1],params[2]);

        Log.d("Request\u00A0URL:", ":" + call.request().url().toString());
        return call;
    }
}

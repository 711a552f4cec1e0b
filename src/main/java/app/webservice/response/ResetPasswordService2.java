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

/**
 * Sends params[0..2] and parses the reply. It returns true on success and the server message
 * otherwise.
 */
public class ResetPasswordService2 implements ServiceRequest {


    private final String[] params;
    private String lastMessage="";

    public ResetPasswordService2(String[] params) {
        this.params = params;
    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
        // Returned only when the response JSON cannot be read, so the result may be a HomeLead
        // rather than Boolean or String.
        HomeLead homeLead =new HomeLead();
        try{
            int statusCode=Integer.parseInt(response.getString("statuscode"));
            if(statusCode>0){
                return true;
            }else{
                // Holds the most recent failure message for this instance.
                lastMessage=response.getString("message");
                return lastMessage;
            }
        }catch (JSONException e){
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<"+ResetPasswordService2.class.getSimpleName()+">>::||Method||<<"+"getResponse"+">>::||Error||->"+e);
            EdmApplication.logError("ResetPasswordService2", "parseResponse", e.toString());

        }
        return homeLead;
    }

    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> headers) {
        // Passes params[0], params[1] and params[2] in order, so params needs at least three
        // entries.
        Call<String> call=restAPIs.helpMeImprove(headers,params[0],params[1],params[2]);
        Log.d("Request\u00A0URL:", ":" + call.request().url().toString());
        return call;
    }
}

/*
 * Marks a lead as read on the server by sending params[0] and params[1]. parseResponse returns the
 * response itself for a positive statuscode and the server message otherwise.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class MarkLeadReadService implements ServiceRequest {

    private String[] params;

    public MarkLeadReadService(String[] params) {
        this.params = params;
    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
        try{
            int statusCode=Integer.parseInt(response.getString("statuscode"));
            if(statusCode>0){
                return  response;
            }else{
                return response.getString("message");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached only when reading or parsing statuscode, or reading message, throws; callers
        // then get null instead of a response or a message.
        return null;
    }

    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> headers) {
        Call<String> call=restAPIs.markLeadRead(headers, params[0], params[1]);
        Log.d("Request\u00A0URL:", ":" + call.request().url().toString());
        return call;
    }
}

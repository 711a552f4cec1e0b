/*
 * Sends a customer's profile update and reports the outcome. The constructor maps nine positional
 * params to named request fields. createCall passes that map to updateCustomerInfo and logs it
 * with newpassword removed. parseResponse wraps a successful response in a one-element JSONArray
 * and otherwise returns the server message.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class UpdateCustomerInfoService implements ServiceRequest {

    private final HashMap<String,Object> params=new HashMap<>();

    /**
     * params must hold at least nine entries and params[4] must parse as an integer, or
     * construction throws. For example, changeemail "0" leaves currentusername out of the map.
     */
    public UpdateCustomerInfoService(String[] params) {
        this.params.put("userid", params[0]);
        this.params.put("firstname", params[1]);
        this.params.put("lastname", params[2]);
        // the current user name is only sent when the e-mail is being changed
        if(Integer.parseInt(params[4])==1){
            this.params.put("currentusername",params[3]);
            this.params.put("changeemail",params[4]);
            this.params.put("username",params[5]);
        }else{
            this.params.put("changeemail",params[4]);
            this.params.put("username",params[5]);
        }
        this.params.put("preservepassword",params[6]);
        this.params.put("newpassword", params[7]);
        this.params.put("isclient", params[8]);
    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
        try{
            int statusCode=Integer.parseInt(response.getString("statuscode"));
            if(statusCode>0){
                JSONArray leadInfoReplies=new JSONArray();
                leadInfoReplies.put(response);
                return  leadInfoReplies;
            }else{
                return response.getString("message");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Null comes back only when the statuscode or the message cannot be read.
        return null;
    }

    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> headers) {
        Call<String> call=restAPIs.updateCustomerInfo(headers, params);
        Log.d("Request\u00A0URL:", ":" + call.request().url().toString());
        JSONObject loggedParams=new JSONObject(params);
        // never write the password to the log
        loggedParams.remove("newpassword");
        Log.d("Request\u00A0Params:", ":" + loggedParams.toString());
        return call;
    }
}

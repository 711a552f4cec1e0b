/*
 * Fetches one page of client leads and mirrors it into the local lead table. createCall builds the
 * request from params: params[0] and params[2] pass through as given, params[1] is the page
 * number, and the page size is fixed at ten. parseResponse deserializes the reply's data object
 * with Gson and saves the leads through UserRepository. A positive statuscode returns the parsed
 * page, any other statuscode returns the server message, and any exception returns PrefKeys.ERROR.
 */
package app.webservice.handler.list;

import android.content.Context;
import android.util.Log;

import app.response.PagedLeadsResponse;
import app.webservice.response.ServiceRequest;
import app.util.PrefKeys;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsario.app.infrastructure.sqlite.dao.UserRepository;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class ClientListPageService implements ServiceRequest {

    private final String[] params;

    public ClientListPageService(String[] params) {
        this.params = params;

    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
        try{
            int statusCode=Integer.parseInt(response.getString("statuscode"));
            if(statusCode>0){
                JSONObject dataObject=response.getJSONObject("data");
                UserRepository homeLeadRepository=new UserRepository(context);
                Gson gson = new GsonBuilder().create();
                PagedLeadsResponse customerLeadsResponse=gson.fromJson(dataObject.toString(),PagedLeadsResponse.class);
                // page 1 replaces the stored list
                if(Integer.parseInt(params[1])==1){
                    homeLeadRepository.delete2(null,null);
                }
                // Pages after the first are saved without clearing the table, so they add to what
                // earlier pages stored; page 1 clears the table first and then saves its own rows.
                homeLeadRepository.applyBatch2(homeLeadRepository.buildSaveOperations(customerLeadsResponse.getLeads()));
                return  customerLeadsResponse;
            }else{
                return response.getString("message");
            }
        }catch (Exception e){
            e.printStackTrace();
            return PrefKeys.ERROR;
        }
    }

    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> headers) {
        // The fourth argument is the page size, fixed at ten rows per request.
        Call<String> call=restAPIs.getClientListPage(headers, params[0],params[1],"10",params[2]);
        Log.d("Request\u00A0URL:", ":" + call.request().url().toString());
        return call;
    }
}

/*
 * Fetches the list of states and stores it locally. parseResponse deserializes the whole response,
 * not just its data field, into an EntriesResponse. It takes that object's data list, saves it
 * through StateStore's batch operations and returns the list. A non-positive statuscode returns
 * the server message.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import app.homeprofile.model.State;
import app.response.EntriesResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.StateStore;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class StateService implements ServiceRequest {

    private final String[] params;

    public StateService(String[] params) {
        this.params = params;
    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
        // Starts empty, so when parsing or saving throws the method still returns a list. The list
        // is empty if the failure came before the data list was assigned, and it is the received
        // list if only the save failed.
        ArrayList<State> entries=new ArrayList<>();
        try{
            int statusCode=Integer.parseInt(response.getString("statuscode"));
            if(statusCode>0){
                Gson gson = new GsonBuilder().create();
                EntriesResponse homeResponse=gson.fromJson(response.toString(),EntriesResponse.class);
                entries=homeResponse.getData();
                StateStore stateStore=new StateStore(context);
                // No delete runs before this batch, so stored rows are not cleared first, unlike
                // the zip-code and contact requests.
                stateStore.applyBatch2(stateStore.buildBatchOperations(entries));
            }else{
                return response.getString("message");
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<"+StateService.class.getSimpleName()+">>::||Method||<<"+"getResponse"+">>::||Error||->"+e);
            EdmApplication.logError("StateService", "parseResponse", e.toString());

        }
        return entries;
    }

    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> headers) {
        Call<String> call=restAPIs.getStatesList(headers);
        Log.d("Request\u00A0URL:", ":" + call.request().url().toString());
        return call;
    }
}

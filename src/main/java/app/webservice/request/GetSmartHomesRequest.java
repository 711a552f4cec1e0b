/*
 * Downloads all homes for one id and mirrors them into the local property table. On success with a
 * data array, every stored property is deleted and the deserialized list is written back as one
 * batch, so the table is replaced by the server's list. The raw JSON is returned on success
 * whether or not the refresh ran.
 */
package app.webservice.request;

import android.content.Context;
import android.util.Log;

import app.homeprofile.model.Review;
import app.response.RecordsResponse;
import app.util.PrefKeys;
import app.webservice.response.ServiceRequest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao2.PropertyDao;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class GetSmartHomesRequest implements ServiceRequest {
    private final String[] ids;
    public GetSmartHomesRequest(String[] ids){
        this.ids = ids;
    }
    @Override
    public Object parseResponse(JSONObject responseLine, Context context) {
        try {
            // Define how to parse the service response
            if(responseLine.has("statuscode") && Integer.parseInt(responseLine.getString("statuscode")) > 0) {

                    // Data that is not an array, such as null or an object, skips the local
                    // refresh but still returns the JSON as a success.
                    if (responseLine.get("data") instanceof JSONArray) {
                        PropertyDao dao = new PropertyDao(context);
                        // Deleting first means that a later failure in deserializing or in the
                        // batch leaves the table empty and returns errorResult.
                        dao.deleteAll();

                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.create();
                        RecordsResponse batchResponse = gson.fromJson(responseLine.toString(), RecordsResponse.class);
                        // This unchecked cast assumes the RecordsResponse data was deserialized
                        // into Review items.
                        ArrayList<Review> sales = (ArrayList<Review>) batchResponse.getData();
                        dao.applyBatch2(dao.buildBatchOperations(sales));
                    }

                return responseLine;
            } else {
                return responseLine.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<GetSmartHomesService>>::||Method||<<getResponse>>::||Error||->" + e);
            EdmApplication.logError("ValidateAddress", "parseResponse", e.toString());

        } catch (Exception e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<GetSmartHomesService>>::||Method||<<getResponse>>::||Error||->" + e);
            EdmApplication.logError("ValidateAddress", "parseResponse", e.toString());
        }
        // Reached after any caught exception, and the caller gets errorResult rather than null.
        return PrefKeys.errorResult;
    }
    @Override
    public Call<String> createCall(RestAPIs webService, HashMap<String, String> headerMap) {
        Call<String> call = webService.getSmartHomes(headerMap, ids[0]);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        return call;
    }
}

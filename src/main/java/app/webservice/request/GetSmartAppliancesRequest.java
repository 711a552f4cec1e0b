/*
 * Fetches the appliances for one property and replaces the local copy with them. The constructor
 * parses ids[1] up front, so a non-numeric value fails before any call is built. createCall sends
 * ids[0..2]. parseResponse uses the parsed number to clear old device rows before inserting the
 * new batch.
 */
package app.webservice.request;

import android.content.Context;
import android.util.Log;

import app.homeprofile.model.Sale;
import app.response.BatchResponse;
import app.util.PrefKeys;
import app.webservice.response.ServiceRequest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao2.DeviceDao;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class GetSmartAppliancesRequest implements ServiceRequest{
    private String[] ids;
    /**
     * Cached numeric form of ids[1], used as the key for deleting stale devices.
     */
    private int parsedId = 0;
    public GetSmartAppliancesRequest(String[] ids){
        this.ids = ids;
        parsedId = Integer.parseInt(ids[1]);
    }
    @Override
    public Object parseResponse(JSONObject responseLine, Context context) {
        try {
            // Define how to parse the service response
            if(responseLine.has("statuscode") && Integer.parseInt(responseLine.getString("statuscode")) != -1) {
                DeviceDao dao = new DeviceDao(context);
                // Deleting before the insert makes this a full replace. If parsing then fails, the
                // old rows are already gone and errorResult is returned.
                dao.deleteByMelsarioId(parsedId);

                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();
                BatchResponse batchResponse = gson.fromJson(responseLine.toString(), BatchResponse.class) ;
                ArrayList<Sale> sales = (ArrayList<Sale>) batchResponse.getData();

                dao.applyBatch2(dao.toOperations(sales));

                // Returns the deserialized list itself rather than the JSON.
                return sales;
            } else {
                return responseLine.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<ValidateAddress>>::||Method||<<getResponse>>::||Error||->" + e);
            EdmApplication.logError("ValidateAddress", "parseResponse", e.toString());

            return PrefKeys.errorResult;
        }
    }
    @Override
    public Call<String> createCall(RestAPIs webService, HashMap<String, String> headerMap) {
        Call<String> call = webService.getSmartAppliances(headerMap, ids[0],
                ids[1],
                ids[2]);

        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        return call;
    }
}

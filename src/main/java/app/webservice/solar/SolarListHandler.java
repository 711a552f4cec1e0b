/*
 * On a positive status, replaces every stored solar quote with the reply's list, parsed by Gson
 * into ResultsResponse and written as one batch, then returns the reply object itself. Otherwise
 * the message string is returned.
 */
package app.webservice.solar;

import android.content.Context;
import android.util.Log;

import app.response.ResultsResponse;
import app.webservice.response.ServiceRequest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsario.app.infrastructure.sqlite.solar.SolarDao;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Fetches the solar quote list and replaces the locally stored quotes.
 */
public class SolarListHandler implements ServiceRequest {
    private String[] options;

    public SolarListHandler(String[] options) {
        this.options = options;
    }

    @Override
    public Object parseResponse(JSONObject obj, Context c) {
        try {
            // A missing statuscode takes the else branch. If message is also missing, that throws
            // and the catch returns the reply.
            if (obj.has("statuscode") && Integer.parseInt(obj.getString("statuscode")) > 0) {
                SolarDao solarDao = new SolarDao(c);
                // The delete happens before parsing. If Gson or the batch fails, the table stays
                // empty and the raw reply is returned.
                solarDao.deleteAll();
                Gson gson = new GsonBuilder().create();
                ResultsResponse model = gson.fromJson(obj.toString(), ResultsResponse.class);
                solarDao.applyBatch2(solarDao.buildBatchOperations(model.getData()));
                return obj;
            } else {
                return obj.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return obj;
        }
    }

    @Override
    public Call<String> createCall(RestAPIs retrofit, HashMap<String, String> queryParams) {
        // Only options[0] is used, as the path argument.
        Call<String> call = retrofit.getSolarList(queryParams, options[0]);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        return call;
    }
}

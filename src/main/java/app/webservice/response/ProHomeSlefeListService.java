/*
 * createCall asks homeSelfesList for params[0]. parseResponse turns the reply into HomeProfile
 * objects with Gson before swapping them into UserHomeDao. It returns that list, the server
 * message when statuscode is not positive, or the list as it stood when an exception hit.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.UserHomeDao;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import app.homeprofile.model.HomeProfile;
import app.response.ItemsResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Fetches the melsario list for params[0] and replaces the local UserHomeDao rows with it.
 */
public class ProHomeSlefeListService implements ServiceRequest {

    private final String[] params;

    public ProHomeSlefeListService(String[] params) {
        this.params = params;
    }

    @Override
    public Object parseResponse(JSONObject responseObj, Context ctx) {
        // Stays empty unless the parse below assigns its result.
        ArrayList<HomeProfile> homeProfiles = new ArrayList<>();
        //========================================refreshes existing list
        UserHomeDao homeDao2 = new UserHomeDao(ctx);
        try {
            // The table is cleared only for a positive status whose body parses, so a failed
            // refresh keeps the stored list.
            if (Integer.parseInt(responseObj.getString("statuscode")) > 0) {
                Gson gson = new GsonBuilder().create();
                ItemsResponse result = gson.fromJson(responseObj.toString(),ItemsResponse.class);

                homeProfiles=result.getData();

                // deleteAll follows a successful parse, so a Gson failure leaves the stored rows
                // in place. A failure in applyBatch2 still returns the parsed list.
                homeDao2.deleteAll();
                //applyBatch new values
                homeDao2.applyBatch2(homeDao2.buildSaveOperations(homeProfiles));
            }else {
                return responseObj.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // exception logging : starts
            Log.w("ErrorTracker", "||Class||<<ProHomeSlefeListService>>::||Method||<<getResponse>>::"
                    + "||Error||->" + e);
            EdmApplication.logError(
                    "ProHomeSlefeListService",
                    "parseResponse",
                    e.toString());
            // exception logging :ends
        }catch (Exception e) {
            e.printStackTrace();
        }

        return homeProfiles;
    }

    @Override
    public Call<String> createCall(RestAPIs restAPI, HashMap<String, String> headers) {
        // params needs at least one entry.
        final Call<String> call = restAPI.homeSelfesList(headers, params[0]);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());

        return call;
    }
}

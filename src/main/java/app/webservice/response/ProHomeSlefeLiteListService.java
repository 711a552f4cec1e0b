/*
 * Fetches the lite list for params[0] and replaces the HomeDao rows with it. parseResponse maps
 * the reply to SavingsEstimate objects through ItemListResponse, clears the table and writes the
 * new rows in one batch. It returns the list, the server message when statuscode is not positive,
 * or the list as far as it got when an exception was caught.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.HomeDao;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import app.homeprofile.model.SavingsEstimate;
import app.response.ItemListResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ProHomeSlefeLiteListService implements ServiceRequest {

    /**
     * Only params[0] is read, as the id in the request.
     */
    private final String[] params;

    public ProHomeSlefeLiteListService(String[] params) {
        this.params = params;
    }

    @Override
    public Object parseResponse(JSONObject responseObj, Context ctx) {
        ArrayList<SavingsEstimate> homeProfiles = new ArrayList<>();
        //save into SqlLite Database
        HomeDao homeDao = new HomeDao(ctx);

        // deleteAll runs inside the try, so its failures are caught and logged too. Only a
        // positive response that parses replaces the stored rows.
        try {
            if (Integer.parseInt(responseObj.getString("statuscode")) > 0) {
                EdmApplication.getCurrentTime();
                Gson gson = new GsonBuilder().create();
                ItemListResponse result = gson.fromJson(responseObj.toString(),ItemListResponse.class);

                // Assigned before deleteAll, so an exception during the write still returns the
                // parsed list. A parse failure returns the empty list and leaves the table
                // untouched.
                homeProfiles=result.getData();

                //refreshes existing list
                homeDao.deleteAll();
                homeDao.applyBatch2(homeDao.buildOperations(homeProfiles));

            }else {
                return responseObj.getString("message");
            }
        } catch (JSONException e) {
                e.printStackTrace();
                // exception logging : starts
                Log.w("ErrorTracker", "||Class||<<ProHomeSlefeLiteListService>>::||Method||<<getResponse>>::"
                        + "||Error||->" + e);
            EdmApplication.logError(
                        "ProHomeSlefeLiteListService",
                        "parseResponse",
                        e.toString());
                // exception logging :ends
            }catch (Exception e) {
            e.printStackTrace();
            // exception logging : starts
            Log.w("ErrorTracker", "||Class||<<ProHomeSlefeLiteListService>>::||Method||<<getResponse>>::"
                    + "||Error||->" + e);

            EdmApplication.logError(
                    "ProHomeSlefeLiteListService",
                    "parseResponse",
                    e.toString());
            // exception logging :ends
        }

        return homeProfiles;
    }

    @Override
    public Call<String> createCall(RestAPIs restAPI, HashMap<String, String> headers) {
        // params needs at least one entry.
        final Call<String> call = restAPI.melsaRioLiteList(headers, params[0]);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());

        return call;
    }
}

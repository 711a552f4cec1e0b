/*
 * Fetches one page of notifications, converts its data object into a PageResponse with Gson and
 * upserts the page's items through NotificationRepository before returning the PageResponse. A
 * non-positive statuscode returns the server message, and any exception, including a failed
 * database batch, returns PrefKeys.errorResult.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import app.util.PrefKeys;
import app.homeprofile.model.PageResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsario.app.infrastructure.sqlite.dao.NotificationRepository;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class NotificationService implements ServiceRequest {
    private final String[] params;

    public NotificationService(String[] params) {
        this.params = params;
    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {

        try {
            //check response error code
            //Response will be having code as > 0 for success and code < 0 for failure
            int result = Integer.parseInt(response.getString("statuscode"));
            if (result > 0) {
                JSONObject leadPageObject = response.getJSONObject("data");
                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();
                PageResponse data = gson.fromJson(leadPageObject.toString(), PageResponse.class);
                NotificationRepository repo = new NotificationRepository(context);
                // Items are persisted before the return, so an exception here discards the parsed
                // page and the method yields errorResult.
                repo.applyBatch2(repo.buildUpsertOperations(data.getItems()));
                return data;
            } else {
                return response.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return PrefKeys.errorResult;
    }

    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> headers) {
        // The fourth argument is fixed at "20", so every request asks for the same page size;
        // params[2] follows it, so params needs at least three entries.
        Call<String> call = restAPIs.getNotifications(headers, this.params[0], this.params[1], "20", this.params[2]);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        return call;
    }
}

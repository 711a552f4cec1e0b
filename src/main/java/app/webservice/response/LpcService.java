package app.webservice.response;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import app.homeprofile.model.CompanyInfo;
import app.response.UtilityCompaniesResponse;
import app.util.PrefKeys;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Lists the utility companies serving a zip: [0] user id, [1] home id, [2] zip. Returns an
 * ArrayList of the company names, otherwise the server message.
 */
public class LpcService implements ServiceRequest {

    private final String[] params;

    public LpcService(String[] params) {
        this.params = params;
    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
        try {
            // A bare array reply arrives wrapped as zip_utility by the executor; otherwise the
            // list is under UtilityCompanies, in data or at the top level.
            String json = response.has("zip_utility")
                    ? "{\"UtilityCompanies\":" + response.getJSONArray("zip_utility") + "}"
                    : (response.optJSONObject("data") != null ? response.getJSONObject("data") : response).toString();
            ArrayList<CompanyInfo> companies = new Gson().fromJson(json, UtilityCompaniesResponse.class).getUtilityCompanies();
            if (companies != null) {
                ArrayList<String> names = new ArrayList<>();
                for (CompanyInfo company : companies) {
                    names.add(company.getCompanyName());
                }
                return names;
            }
            return response.getString("message");
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<LpcService>>::||Method||<<parseResponse>>::||Error||->" + e);
            EdmApplication.logError("LpcService", "parseResponse", e.toString());
        }
        return PrefKeys.ERROR_RESPONSE;
    }

    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> headers) {
        Call<String> call = restAPIs.lpcList(headers, params[0], params[1], params[2]);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        return call;
    }
}

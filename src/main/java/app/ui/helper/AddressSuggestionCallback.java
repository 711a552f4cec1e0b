/*
 * Fetches address autocomplete suggestions over HTTP and hands them to a SuggestionListener.
 * fetchSuggestions builds a Retrofit client through the inner SuggestionApiHolder, issues the
 * request and registers this object as the Retrofit callback. onResponse turns the map-shaped body
 * into a list of Preferences, and onFailure delivers an empty list, so the listener is called once
 * per fetch either way.
 */
package app.ui.helper;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import app.homeprofile.model.Preferences;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddressSuggestionCallback implements retrofit2.Callback<HashMap> {

    /**
     * May be null; both callbacks check it before calling, so the request still completes and logs
     * without a listener.
     */
    private SuggestionListener listener;

    public AddressSuggestionCallback(SuggestionListener listener) {
        this.listener = listener;
    }

    /**
     * Fetch an address suggestion using the SmartyStreets API
     */
    public void fetchSuggestions(String query) {
        // A new Retrofit client is built on every call. enqueue runs the request asynchronously,
        // and the result comes back on the main thread (the callback executor) through onResponse
        // or onFailure.
        Call<HashMap> call = new SuggestionApiHolder().getApi().getAddressSuggestion("YOUR_SMARTYSTREETS_AUTH_ID", "YOUR_SMARTYSTREETS_AUTH_TOKEN", query);
        // call.request() only builds the request so its URL can be logged; nothing is sent until
        // enqueue.
        Log.d("###AddressSuggestion###", call.request().url().toString());
        call.enqueue(this);
    }

    @Override
     public void onFailure(Call<HashMap> call, Throwable t) {
        if (listener != null)
            listener.onSuggestionsLoaded(new ArrayList<Preferences>());
        Log.d("###AddressSuggestion###", "Error " + t.getMessage());
    }

    @Override
     public void onResponse(Call<HashMap> call, Response<HashMap> response) {
        HashMap result = response.body();
        // A null body becomes an empty map, so isNull below is true and an empty list is delivered
        // instead of failing here.
        JSONObject resultObject = new JSONObject(result != null ? result : new HashMap());
        ArrayList<Preferences> suggestions = new ArrayList<Preferences>();
        try {
            if (!resultObject.isNull("suggestions")) {
                JSONArray arrArray = resultObject.getJSONArray("suggestions");
                // Each entry must carry city, state, street_line and text; getString throws on a
                // missing key, which ends the loop, and the entries already added are still
                // delivered.
                for (int i = 0; i < arrArray.length(); i++) {
                    JSONObject arrObj = arrArray.getJSONObject(i);
                    // Field mapping: city to timezone, state to currency, street_line to language,
                    // text to units.
                    Preferences suggestion = new Preferences();
                    suggestion.setTimezone(arrObj.getString("city"));
                    suggestion.setCurrency(arrObj.getString("state"));
                    suggestion.setLanguage(arrObj.getString("street_line"));
                    suggestion.setUnits(arrObj.getString("text"));
                    suggestions.add(suggestion);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (listener != null)
            listener.onSuggestionsLoaded(suggestions);
        Log.d("###AddressSuggestion###", "Success: " + suggestions.size());
    }

    public interface SuggestionListener {
        void onSuggestionsLoaded(ArrayList<Preferences> suggestions);
    }

    /**
     * Holds the Gson instance and the RestAPIs proxy; a new holder is created on each
     * fetchSuggestions call.
     */
    private class SuggestionApiHolder {
        private final Gson gson;
        private final RestAPIs api;

        public SuggestionApiHolder() {
            gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .create();

            api = new Retrofit
                    .Builder()
                    .baseUrl(System.getProperty("melsario.suggest.url", "https://us-autocomplete.api.smartystreets.com/"))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .build()
                    .create(RestAPIs.class);
        }

        private RestAPIs getApi() {return api;}
    }
}

/*
 * Builds a solar-quote creation body from a positional array and sends it via addSolar. On
 * success, the returned quote is converted with Gson, given a status line and today's date, and
 * saved locally, updating the row with the same solar id or inserting a new one. The parsed quote
 * is returned. A non-positive status returns the server message, and any exception returns a
 * generic error constant.
 */
package app.webservice.solar;

import android.content.Context;
import android.util.Log;

import app.homeprofile.model.SolarQuote;
import app.util.PrefKeys;
import app.webservice.response.ServiceRequest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.solar.SolarDao;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Adds a solar quote and stores the returned quote locally.
 */
public class AddSolarHandler implements ServiceRequest {
    private final String[] options;
    private final HashMap<String, Object> body;

    public AddSolarHandler(String[] options) {
        this.options = options;
        this.body = new HashMap<>();
        // The first four elements are always read. The nested address map is added only past four
        // elements, and it then reads indexes 4 to 7, so such an array needs all eight.
        body.put("agentid", options[0]);
        body.put("aid", options[1]);
        body.put("homeselfeid", options[2]);
        body.put("liteid", options[3]);
        if (options.length > 4) {
            HashMap<String, Object> addressMap = new HashMap<>();
            addressMap.put("address", options[4]);
            addressMap.put("state", options[5]);
            addressMap.put("zip", options[6]);
            addressMap.put("city", options[7]);
            body.put("address", addressMap);
        }
        // accessedfrom is added last, so it is present with or without an address.
        body.put("accessedfrom", "Android");
    }

    @Override
    public Object parseResponse(JSONObject response, Context c) {
        // The time is captured once, before parsing, and only feeds the date stored in source.
        long ct = EdmApplication.getCurrentTime();
        try {
            int statusCode = Integer.parseInt(response.getString("statuscode"));
            if (statusCode > 0) {
                JSONObject quoteObj = response.getJSONObject("data");
                Gson gson = new GsonBuilder().create();
                SolarQuote quote = gson.fromJson(quoteObj.toString(), SolarQuote.class);
                SolarQuote.SolarAddress address = quote.getAddress();
                // When status2 is null, the non-empty address parts are joined: street and city
                // each followed by ", ", state by "-", and zip last. For example, "12 Oak St",
                // "Austin", "TX", "78701" gives "12 Oak St, Austin, TX-78701", while a city alone
                // gives "Austin, ". A null address throws here and ends in the generic error.
                if (quote.getStatus2() == null) {
                    String status = "";
                    if (null != address.getStreet() && !address.getStreet().contentEquals("")) {
                        status += address.getStreet() + ", ";
                    }
                    if (null != address.getCity() && !address.getCity().contentEquals("")) {
                        status += address.getCity() + ", ";
                    }
                    if (null != address.getState() && !address.getState().contentEquals("")) {
                        status += address.getState() + "-";
                    }
                    if (null != address.getZip() && !address.getZip().contentEquals("")) {
                        status += address.getZip();
                    }
                    quote.setStatus(status);
                }
                // source holds the current date as MM/dd/yyyy in the device's default locale.
                quote.setSource(new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date(ct)));
                SolarDao solarDao = new SolarDao(c);
                // Looking up the solar id first means an existing row is updated in place through
                // "sid=?" rather than inserted again.
                SolarQuote q = solarDao.findById(quote.getSolarId());
                if (null != q) {
                    solarDao.update2(quote, "sid=?", new String[]{String.valueOf(quote.getSolarId())});
                } else {
                    solarDao.insert2(quote);
                }
                return quote;
            } else {
                return response.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<ProAddSolarService>>::||Method||<<getResponse>>::||Error||->" + e);
            EdmApplication.logError("ProAddSolarService", "parseResponse", e.toString());
        }
        // Reached only after an exception, which is logged both to logcat and to the app's error
        // log.
        return PrefKeys.GENERIC_ERROR;
    }

    @Override
    public Call<String> createCall(RestAPIs retrofit, HashMap<String, String> queryParams) {
        // options[0] is both the path argument and the agentid in the body.
        Call<String> call = retrofit.addSolar(queryParams, options[0], body);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        return call;
    }
}

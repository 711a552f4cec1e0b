/*
 * Submits a property address with year built and square footage, and stores the savings estimate
 * the server sends back. createCall posts the seven values plus a fixed source field. On a
 * positive status, parseResponse builds a SavingsEstimate with Gson and fills in a display address
 * when the server sent no notes. It then stamps created and modified times and a date summary,
 * inserts the estimate through HomeDao and returns it. Otherwise it returns the server's message
 * string.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;

public class ProAddMelsaRioLiteHandler implements ServiceRequest {
    private final HashMap<String, Object> params;

    /**
     * Expects at least seven values in this order: agent id, street, city, state, zip, year built
     * and square footage.
     */
    public ProAddMelsaRioLiteHandler(String[] infoAddress) {
        params = new HashMap<>();
        params.put("agentid", infoAddress[0]);
        params.put("address1", infoAddress[1]);
        params.put("city", infoAddress[2]);
        params.put("state", infoAddress[3]);
        params.put("zip", infoAddress[4]);
        params.put("yearbuilt", infoAddress[5]);
        params.put("sqft", infoAddress[6]);
        params.put("accessedfrom", "Android");
    }

    /**
     * This method parse the response that received from server
     *
     * @param response is json response
     * @param context  is application context
     */
    @Override
    public Object parseResponse(final JSONObject response, Context context) {
        SavingsEstimate savingsEstimate = new SavingsEstimate();
        try {
            int statusCode = Integer.parseInt(response.getString("statuscode"));
            if (statusCode > 0) {
                Gson gson = new GsonBuilder().create();
                savingsEstimate = gson.fromJson(response.getJSONObject("data").toString(), SavingsEstimate.class);
                // Builds notes only from the address parts that are present: street and city each
                // end in ", " and state ends in "-". For example, street S, city C, state ST and
                // zip Z give "S, C, ST-Z"; without a state the result is "S, C, Z".
                if (savingsEstimate.getNotes() == null) {
                    String address = "";
                    if (savingsEstimate.getAddress1() != null && !savingsEstimate.getAddress1().contentEquals(""))
                        address += savingsEstimate.getAddress1() + ", ";
                    if (savingsEstimate.getCity() != null && !savingsEstimate.getCity().contentEquals(""))
                        address += savingsEstimate.getCity() + ", ";
                    if (savingsEstimate.getState() != null && !savingsEstimate.getState().contentEquals(""))
                        address += savingsEstimate.getState() + "-";
                    if (savingsEstimate.getZip() != null && !savingsEstimate.getZip().contentEquals(""))
                        address += savingsEstimate.getZip();

                    savingsEstimate.setNotes(address);
                }
                // Created and modified times share one clock reading, and the summary holds the
                // same moment as MM/dd/yyyy text in the device locale.
                long addedTime = EdmApplication.getCurrentTime();
                savingsEstimate.setModifiedTime(addedTime);
                savingsEstimate.setCreatedTime(addedTime);
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                savingsEstimate.setSummary(dateFormat.format(new Date(addedTime)));
                HomeDao homeSave = new HomeDao(context);
                homeSave.insert2(savingsEstimate);
                return savingsEstimate;
            }
            else
                return response.getString("message");
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<ProAddHomeSelfeLiteService>>::||Method||" +
                    "<<getResponse>>::||Error||->" + e);

            EdmApplication.logError("ProAddMelsaRioLiteService",
                    "parseResponse",
                    e.toString());
        }
        // After a caught exception the method returns the estimate as far as it got: an empty
        // SavingsEstimate if the failure came before the Gson parse, or else the parsed one, which
        // may not have been inserted.
        return savingsEstimate;
    }


    /**
     * request() only builds the HTTP request so its URL can be logged; the body map is logged as
     * JSON and the call is returned unexecuted.
     */
    @Override
    public Call<String> createCall(final RestAPIs iRequest, final HashMap<String, String> query) {
        final Call<String> stringCall = iRequest.addMelsaRioLite(query, params);
        Log.d("Request\u00a0URL:", ":" + stringCall.request().url().toString());
        JSONObject userJson = new JSONObject(params);
        Log.d("Request\u00a0Params:", ":" + userJson.toString());
        return stringCall;
    }
}

/*
 * Registers a new customer from nineteen form values and, on success, fills local storage with
 * what the server returns. createCall posts the values as a body and also passes the agent id, the
 * first value, as a call argument. parseResponse turns a positive-status reply into a HomeLead and
 * stores the user and home ids and five question texts in the PREF_API_CREDS preferences. It then
 * writes the lead questions through LeadDao, hands the raw data to
 * EdmApplication.insertCustomerData and finally saves the lead through saveUserInfo. A failing
 * status returns the server message, which is also kept in lastMessage.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.LeadDao;
import com.melsario.app.infrastructure.sqlite.dao.UserRepository;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import app.homeprofile.model.HomeLead;
import app.homeprofile.model.LeadQuestionList;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;

public class AddCustomerHandler implements ServiceRequest {
    private final HashMap<String, Object> params;
    private final String[] args;
    /**
     * Holds the message from the most recent failing reply; it starts empty and is only set when
     * the status code is zero or negative.
     */
    private String lastMessage = "";

    /**
     * Expects at least nineteen values in a fixed order: index 0 is the agent id, 1 to 8 are
     * contact and address fields, and 9 to 18 are home and bill details.
     */
    public AddCustomerHandler(String[] values) {
        args = values;
        params = new HashMap<>();
        params.put("agentid", args[0]);
        params.put("firstname", args[1]);
        params.put("lastname", args[2]);
        params.put("address1", args[3]);
        params.put("city", args[4]);
        params.put("state", args[5]);
        params.put("zip", args[6]);
        params.put("phno", args[7]);
        params.put("email", args[8]);
        params.put("UtilityCompany", args[9]);
        params.put("hometype", args[10]);
        params.put("sqft", args[11]);
        params.put("beds", args[12]);
        params.put("occupants", args[13]);
        params.put("electricbill", args[14]);
        params.put("needsolar", args[15]);
        params.put("gasbill", args[16]);
        params.put("waterbill", args[17]);
        params.put("homewarranty", args[18]);
        params.put("accessedfrom", "Android");
    }

    /**
     * Save user info
     */

    private void saveUserInfo(HomeLead userResponse, Context context) {
        // Copies the user id into the priority field, stores the lead through UserRepository and
        // passes the returned row id to NetworkUtils.syncUser. Failures are logged here and not
        // rethrown, so parseResponse still returns normally.
        try {
            UserRepository userSave = new UserRepository(context);
            userResponse.setUserId(userResponse.getUserId());
            userResponse.setPriority(userResponse.getUserId());
            long uId = userSave.save(userResponse);
            NetworkUtils.syncUser(uId);
        } catch (Exception e) {
            Log.w("ErrorTracker", "||Class||<<RegistrationService>>::||Method||" +
                    "<<setUserInfo>>::||Error||->" + e);
            EdmApplication.logError("RegistrationService",
                    "saveUserInfo",
                    e.toString());
        }
    }

    /**
     * This method parse the response that received from server
     *
     * @param response is json response
     * @param context  is application context
     */
    @Override
    public Object parseResponse(JSONObject response, Context context) {
        int statusCode;
        HomeLead userInfo = new HomeLead();
        try {
            statusCode = Integer.parseInt(response.getString("statuscode"));
            if (statusCode > 0) {
                userInfo.setUserId(Integer.parseInt(response.getString("statuscode")));
                long addedTime = EdmApplication.getCurrentTime();
                JSONObject dataObject = response.getJSONObject("data");
                Gson gson = new GsonBuilder().create();
                // Replaces the HomeLead created above with one built by Gson from the data object,
                // so from here on the id that is returned comes from that data.
                userInfo = gson.fromJson(response.getJSONObject("data").toString(), HomeLead.class);
                // extraNotes receives the creation moment as text with two-digit month and day and
                // a four-digit year, formatted with the device locale.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                userInfo.setExtraNotes(dateFormat.format(new Date(addedTime)));
                // Null or empty remarks become the four-character text "null", so the stored lead
                // always carries a non-empty value.
                if (userInfo.getRatingRemarks() == null || userInfo.getRatingRemarks().length() == 0)
                    userInfo.setRatingRemarks("null");

                Preferences.save(context, PrefKeys.PREF_API_CREDS, PrefKeys.PREFS_USERID,
                        dataObject.getString("userid"));

                Preferences.save(context, PrefKeys.PREF_API_CREDS, PrefKeys.PREFS_HOMESELFEID_FOR_CUSTOMER,
                        dataObject.getInt("homeselfeid"));

                Gson leadGson = new GsonBuilder().create();
                // The same data object is parsed a second time as a LeadQuestionList; its question
                // list is turned into batch operations and applied in one call.
                LeadQuestionList leadList = leadGson.fromJson(response.getJSONObject("data").toString(),
                        LeadQuestionList.class);
                LeadDao leadDao = new LeadDao(context);
                leadDao.applyBatch2(leadDao.buildOperations(leadList.getQuestions()));
                // The nested leaddescriptions object must hold all five text keys. A missing key
                // throws after the ids and lead rows above are already written, and skips
                // insertCustomerData and saveUserInfo.
                JSONObject leadDescObject = response.getJSONObject("data").getJSONObject("leaddescriptions");
                Preferences.save(context, PrefKeys.PREF_API_CREDS, PrefKeys.PREFS_POPUP_TITLE, leadDescObject.getString("popup_title"));
                Preferences.save(context, PrefKeys.PREF_API_CREDS, PrefKeys.PREFS_HOWLONG_QUESTION, leadDescObject.getString("howlong_question"));
                Preferences.save(context, PrefKeys.PREF_API_CREDS, PrefKeys.PREFS_CHANGES_QUESTION, leadDescObject.getString("changes_question"));
                Preferences.save(context, PrefKeys.PREF_API_CREDS, PrefKeys.PREFS_BILLVALUE_QUESTION, leadDescObject.getString("billvalue_question"));
                Preferences.save(context, PrefKeys.PREF_API_CREDS, PrefKeys.PREFS_CURRENTVALUE_QUESTION, leadDescObject.getString("currentvalue_question"));
                EdmApplication.insertCustomerData(dataObject, addedTime);

                if (userInfo != null)
                    saveUserInfo(userInfo, context);
            } else {
                lastMessage = response.getString("message");
                return lastMessage;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<" + "GetResponseUsingWS" + ">>::||Method||" +
                    "<<" + "getAuthenticatedCustomerData" + ">>::||Error||->" + e);

            EdmApplication.logError("LoginService",
                    "parseResponse",
                    e.toString());
        }
        // On success this is the parsed user id. After a caught exception it is whatever userInfo
        // held when parsing stopped: the status code if the failure came between setting it and
        // the Gson parse, or the parsed id after that parse.
        return userInfo.getUserId();
    }


    /**
     * The agent id is passed as its own call argument and also inside the body map; request() only
     * builds the request so its URL can be logged.
     */
    @Override
    public Call<String> createCall(final RestAPIs iRequest, final HashMap<String, String> query) {
        final Call<String> stringCall = iRequest.addCustomer(query,args[0], params);
        Log.d("Request\u00a0URL:", ":" + stringCall.request().url().toString());
        JSONObject userJson = new JSONObject(params);
        Log.d("Request\u00a0Params:", ":" + userJson.toString());
        return stringCall;
    }
}

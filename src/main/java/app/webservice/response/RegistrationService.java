/*
 * Registers a user. The constructor builds the form map that createCall sends. On success,
 * parseResponse turns the reply into a HomeLead, stores ids, token, email and question texts in
 * preferences, writes the lead questions through LeadDao and saves the user via setUserInfo. The
 * preference writes must come before setUserInfo, because it looks up the existing user by the
 * user id stored in preferences. The method returns the lead's user id, or the server message when
 * statuscode isn't positive.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.homeprofile.model.HomeLead;
import app.homeprofile.model.LeadQuestionList;
import app.ui.helper.AppFlavor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.LeadDao;
import com.melsario.app.infrastructure.sqlite.dao.UserRepository;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;

public class RegistrationService implements ServiceRequest {

    /**
     * Request body fields; createCall sends this map and logs it as JSON.
     */
    private final HashMap<String, Object> values = new HashMap<String, Object>();

    /**
     * user must hold first name, last name, email and zip at indices 0 to 3.
     */
    public RegistrationService(String[] user) {
        values.put("firstname", user[0]);
        values.put("lastname", user[1]);
        values.put("emailaddress", user[2]);
        values.put("zip", user[3]);

        values.put("accessedfrom", "Android");

        // In these flavors EdmApplication.appContext must already be set, since the agent id is
        // read from preferences at construction time.
        if(AppFlavor.isPro() || AppFlavor.isRe()) {
            values.put("agentid", Preferences.getString(EdmApplication.appContext, PrefKeys.prefsFile, PrefKeys.agentIdKey));
        }
    }

    /**
     * Saves homeLead and passes the returned row id to NetworkUtils.notifyUserSaved; errors are
     * logged and swallowed, so parseResponse still returns.
     */
    private void setUserInfo(HomeLead homeLead, Context context) {
        try {
            long mUserId;
            UserRepository userDao = new UserRepository(context);
            ArrayList<HomeLead> homeLeads = userDao.queryList(null, "user_id=?",
                    new String[]{Preferences.getString(context, PrefKeys.prefsFile, PrefKeys.userIdKey)}, null);
            // An existing row counts only when its user id isn't -1 and it has a first name; then
            // its id replaces the lead's. Otherwise the lead keeps its own id. In both branches
            // priority is set equal to the user id before saving.
            if (homeLeads.size() > 0 && homeLeads.get(0).getUserId() != -1 && homeLeads.get(0).getFirstName() != null) {
                homeLead.setUserId(homeLeads.get(0).getUserId());
                homeLead.setPriority(homeLeads.get(0).getUserId());
                mUserId = userDao.save(homeLead);
            } else {
                homeLead.setUserId(homeLead.getUserId());
                homeLead.setPriority(homeLead.getUserId());
                mUserId = userDao.save(homeLead);
            }

            NetworkUtils.notifyUserSaved(mUserId);

        }
        catch (Exception e) {
            Log.w("ErrorTracker", "||Class||<<RegistrationService>>::||Method||<<setUserInfo>>::||Error||->" + e);
            EdmApplication.logError("RegistrationService", "setUserInfo", e.toString());
        }

    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
        // Default lead whose user id is returned if parsing throws before the Gson step replaces
        // it.
        HomeLead leadHomeUpdate = new HomeLead();
        try {
            // check response error code.
            // Response will be having code as > 0 for success and code < 0 for
            // failure
            int result = Integer.parseInt(response.getString("statuscode"));
            if (result > 0) {
                long curTimeStamp = EdmApplication.getCurrentTime();
                JSONObject data = response.getJSONObject("data");
                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();
                leadHomeUpdate = gson.fromJson(data.toString(),
                        HomeLead.class);
                leadHomeUpdate.setModifiedTime(curTimeStamp);
                // ExtraNotes holds the modification day formatted as MM/dd/yyyy in the device's
                // default locale.
                leadHomeUpdate.setExtraNotes(new SimpleDateFormat("MM/dd/yyyy",
                        Locale.getDefault()).format(new Date(curTimeStamp)));

                // An empty or null value becomes the literal four-character string "null".
                if (leadHomeUpdate.getRatingRemarks() == null || leadHomeUpdate.getRatingRemarks().length()==0)
                    leadHomeUpdate.setRatingRemarks("null");

                if(AppFlavor.isBasic()){
                    // Only the basic flavor takes its token from this reply; data must then
                    // contain token, or a JSONException aborts the remaining steps.
                    Preferences.putString(context, PrefKeys.prefsFile, PrefKeys.tokenKey, data.getString("token"));
                }

                // Written before setUserInfo runs, which queries users by this stored value.
                Preferences.putString(context, PrefKeys.prefsFile, PrefKeys.userIdKey, data.getString("userid"));
                Preferences.putString(context, PrefKeys.prefsFile, PrefKeys.emailKey, data.getString("email"));
                Preferences.putInt(context, PrefKeys.prefsFile, PrefKeys.melsaRioIdKey, data.getInt("homeselfeid"));

                // The same data object is parsed a second time, this time for its question list.
                LeadQuestionList questionFormList = gson.fromJson(response.getJSONObject("data").toString(), LeadQuestionList.class);
                LeadDao questionListDao = new LeadDao(context);

                //Write Save Operation
                questionListDao.applyBatch2(questionListDao.buildOperations(questionFormList.getQuestions()));

                //Parse Lead Descriptions
                JSONObject leaddes = response.getJSONObject("data").getJSONObject("leaddescriptions");
                Preferences.putString(context, PrefKeys.prefsFile, PrefKeys.popupTitleKey, leaddes.getString("popup_title"));
                Preferences.putString(context, PrefKeys.prefsFile, PrefKeys.howLongQuestionKey, leaddes.getString("howlong_question"));
                Preferences.putString(context, PrefKeys.prefsFile, PrefKeys.changesQuestionKey, leaddes.getString("changes_question"));
                Preferences.putString(context, PrefKeys.prefsFile, PrefKeys.billValueQuestionKey, leaddes.getString("billvalue_question"));
                Preferences.putString(context, PrefKeys.prefsFile, PrefKeys.currentValueQuestionKey, leaddes.getString("currentvalue_question"));

                // Runs before setUserInfo, so an exception here skips the user save.
                EdmApplication.insertCustomerData(data, curTimeStamp);
                setUserInfo(leadHomeUpdate,context);
            } else {
                return response.getString("message");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.w("ErrorTracker",
                    "||Class||<<GetResponseUsingWS>>::||Method||<<getAuthenticatedCustomerData>>::||Error||->" + e);
            EdmApplication.logError("LoginService", "parseResponse", e.toString());

        }
        // Reached on success and after exceptions; after an exception it is the id of whichever
        // lead object existed when the failure occurred.
        return leadHomeUpdate.getUserId();
    }

    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> headers) {
        Call<String> call =  restAPIs.userRegistration(headers, this.values);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        Log.d("Request\u00a0Params:", ":" + new JSONObject(this.values).toString());
        return call;
    }
}

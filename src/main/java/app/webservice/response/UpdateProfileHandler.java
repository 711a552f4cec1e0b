/*
 * Sends a profile update for a customer and, on success, turns the server's list of recommended
 * measures into ActivityItem rows saved through MeasureRepository. The constructor maps the
 * profile values to body fields. When a customer has been selected, it also adds the address and
 * home ids that other handlers stored in preferences. createCall passes the first value as a call
 * argument together with that body. parseResponse returns 1 for any positive status, the server
 * message for a non-positive one, and 0 when the status code itself cannot be read.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.MeasureRepository;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;
import com.melsario.re.R;

import app.homeprofile.model.ActivityItem;
import app.util.PrefKeys;
import app.util.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class UpdateProfileHandler implements ServiceRequest {
    private final HashMap<String, Object> params;
    private final String[] args;
    private String lastMessage = "";

    /**
     * Uses the same value positions as AddCustomerHandler but skips index 0, which goes into the
     * call instead, and index 8, so no email is sent. needsolar becomes a number: any value whose
     * lower-cased text contains "true", such as "True", maps to 1, and anything else maps to 0.
     * Needs at least nineteen values.
     */
    public UpdateProfileHandler(String[] profile) {
        args = profile;
        params = new HashMap<>();
        params.put("firstname", args[1]);
        params.put("lastname", args[2]);
        params.put("address1", args[3]);
        params.put("city", args[4]);
        params.put("state", args[5]);
        params.put("zip", args[6]);
        params.put("phno", args[7]);
        params.put("UtilityCompany", args[9]);
        params.put("hometype", args[10]);
        params.put("sqft", args[11]);
        params.put("beds", args[12]);
        params.put("occupants", args[13]);
        params.put("electricbill", args[14]);
        params.put("needsolar", args[15].toLowerCase(Locale.getDefault()).contains("true") == true ? 1 : 0);
        params.put("gasbill", args[16]);
        params.put("waterbill", args[17]);
        params.put("homewarranty", args[18]);
        // The address and home ids are added only when the customer-selected key exists; they come
        // from the preferences that AddAddressHandler and AddCustomerHandler write.
        if (Preferences.hasKey(EdmApplication.appContext, PrefKeys.PREF_API_CREDS,
                PrefKeys.PREFS_CUSTOMER_SELECTED)) {
            params.put("addressid", Preferences.getInt(EdmApplication.appContext, PrefKeys.PREF_API_CREDS,
                    PrefKeys.PREFS_ADDRESSID_FOR_CUSTOMER));
            params.put("homeselfeid", Preferences.getInt(EdmApplication.appContext, PrefKeys.PREF_API_CREDS,
                    PrefKeys.PREFS_HOMESELFEID_FOR_CUSTOMER));
        }
        params.put("accessedfrom", "Android");
    }

    /**
     * This method parse the response that received from server
     * 
     * @param jsonResponse
     *            is json response
     * @param mContext
     *            is application context
     */
    @Override
    public Object parseResponse(JSONObject jsonResponse, Context mContext) {
        int status = 0;
        try {
            int statusCode = Integer.parseInt(jsonResponse.getString("statuscode"));
            if (statusCode > 0) {
                // from here on every outcome, errors included, is reported as 1
                status = 1;
                // Icons are picked by position in the data array, not by measure id. With twelve
                // entries here, a data array longer than twelve throws an index error, which the
                // generic catch turns into a return of 1.
                int[] icons = {
                        R.drawable.air_dot_icon,
                        R.drawable.appl_dot_icon,
                        R.drawable.attic_dot_icon,
                        R.drawable.door_dot_icon,
                        R.drawable.duct_dot_icon,
                        R.drawable.heat_dot_icon,
                        R.drawable.lighting_dot_icon,
                        R.drawable.refg_dot_icon,
                        R.drawable.wall_dot_icon,
                        R.drawable.water_dot_icon, R.drawable.air_dot_icon,
                        R.drawable.air_dot_icon
                };
                ArrayList<ActivityItem> activities = new ArrayList<ActivityItem>();
                ActivityItem activityItem;
                // The user id is stored as text and must parse as an int. The home id read next is
                // stored in each row as its rank.
                int userId = Integer.parseInt(Preferences.getString(mContext, PrefKeys.PREF_API_CREDS,
                        PrefKeys.PREFS_USERID));
                int rank = Preferences.getInt(EdmApplication.appContext, PrefKeys.PREF_API_CREDS,
                        PrefKeys.PREFS_HOMESELFEID_FOR_CUSTOMER);
                MeasureRepository measureSave = new MeasureRepository(mContext);
                // When data is not an array, nothing is saved and the method still returns 1.
                if (jsonResponse.get("data") instanceof JSONArray) {
                    JSONArray results = jsonResponse.getJSONArray("data");
                    long time = EdmApplication.getCurrentTime();
                    // Every entry except the last two takes its id from MeasureID; the final two
                    // are built after the loop with positional ids instead. For five entries, the
                    // loop covers indexes 0 to 2, then index 3 gets id 4 and index 4 gets id 5.
                    for (int i = 0; i < results.length() - 2; i++) {
                        activityItem = new ActivityItem();
                        activityItem.setId(results.getJSONObject(i).getInt("MeasureID"));
                        activityItem.setTitle(results.getJSONObject(i).getString("Measure"));
                        activityItem.setDate(results.getJSONObject(i).getString("Savings"));
                        activityItem.setStatus(results.getJSONObject(i).getString("Rebates"));
                        activityItem.setDetails(results.getJSONObject(i).getString("MeasureDesc"));
                        activityItem.setCount(icons[i]);
                        activityItem.setLevel(userId);
                        activityItem.setRank(rank);
                        activityItem.setModifiedTime(time);
                        activityItem.setCreatedTime(time);
                        measureSave.saveMeasure(activityItem);
                        activities.add(activityItem);
                    }

                    // With fewer than two entries, getJSONObject receives a negative index and
                    // throws a JSONException before any row is saved, so the method returns 1.
                    activityItem = new ActivityItem();
                    activityItem.setId(results.length() - 1);
                    activityItem
                            .setTitle(results.getJSONObject(results.length() - 2).getString("Measure"));
                    activityItem.setDate(results.getJSONObject(results.length() - 2).getString("Savings"));
                    activityItem.setStatus(results.getJSONObject(results.length() - 2).getString("Rebates"));
                    activityItem.setDetails(results.getJSONObject(results.length() - 2).getString("MeasureDesc"));
                    activityItem.setCount(icons[results.length() - 2]);
                    activityItem.setLevel(userId);
                    activityItem.setRank(rank);
                    measureSave.saveMeasure(activityItem);
                    activities.add(activityItem);
                    activityItem.setModifiedTime(time);
                    activityItem.setCreatedTime(time);

                    activityItem = new ActivityItem();
                    activityItem.setId(results.length());
                    activityItem.setTitle(results.getJSONObject(results.length() - 1).getString("Measure"));
                    activityItem.setDate(results.getJSONObject(results.length() - 1).getString("Savings"));
                    activityItem.setStatus(results.getJSONObject(results.length() - 1).getString("Rebates"));
                    activityItem.setDetails(results.getJSONObject(results.length() - 1).getString("MeasureDesc"));
                    activityItem.setCount(icons[results.length() - 1]);
                    activityItem.setLevel(userId);
                    activityItem.setRank(rank);
                    activityItem.setModifiedTime(time);
                    activityItem.setCreatedTime(time);
                    measureSave.saveMeasure(activityItem);
                    activities.add(activityItem);
                }
            } else {
                lastMessage = jsonResponse.getString("message");
                return lastMessage;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<UpdateProfileService>>::||Method||" +
                    "<<getResponse>>::||Error||->" + e);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * args[0] goes into the call as its own argument rather than into the body; request() only
     * builds the request for logging.
     */
    @Override
    public Call<String> createCall(final RestAPIs iRequest, final HashMap<String, String> query) {
        final Call<String> stringCall = iRequest.updateProfile(query, args[0], params);
        Log.d("Request\u00a0URL:", ":" + stringCall.request().url().toString());
        JSONObject userJson = new JSONObject(params);
        Log.d("Request\u00a0Params:", ":" + userJson.toString());
        return stringCall;
    }
}

/*
 * Turns the savings-and-rebates reply into ActivityItem rows, stores them through
 * MeasureRepository and returns the list. Each entry of the data array becomes one item that
 * carries the user id, the home id preference as rank, one shared timestamp and a drawable chosen
 * by its position from a fixed icon table. The last two entries are built outside the loop with
 * ids based on position. A non-positive status returns the server message, and any caught
 * exception returns the raw response object, so callers can get a list, a string or a JSONObject.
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class SavingRebateResponse implements ServiceRequest{
    private String message = "";
    private final String[] args;

    public SavingRebateResponse(String[] args){
        this.args = args;
    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
        try {
            if (Integer.parseInt(response.getString("statuscode")) > 0) {
                // Icons are picked by array position, not by MeasureID. The table has 12 slots, so
                // an index of 12 or higher throws ArrayIndexOutOfBoundsException.
                int[] icons = new int[]{
                        R.drawable.air_dot_icon,//0
                        R.drawable.appl_dot_icon,//1
                        R.drawable.attic_dot_icon,//2
                        R.drawable.door_dot_icon,//3
                        R.drawable.duct_dot_icon,//4
                        R.drawable.heat_dot_icon,//5
                        R.drawable.lighting_dot_icon,//6
                        R.drawable.refg_dot_icon,//7
                        R.drawable.wall_dot_icon,//8
                        R.drawable.water_dot_icon,//9
                        R.drawable.air_dot_icon,//10
                        R.drawable.air_dot_icon//11
                };
                ActivityItem item;
                ArrayList<ActivityItem> value = new ArrayList<>();
                // Parsing the user id preference throws NumberFormatException if it does not hold
                // a number, and the generic catch then returns the raw response.
                int userID = Integer.parseInt(Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.USER_ID));
                long createdTime= EdmApplication.getCurrentTime();
                // Rank comes from the home id preference, read through the application context
                // rather than the context passed in.
                int rank=Preferences.getInt(EdmApplication.appContext,
                        PrefKeys.PREFS_NAME,PrefKeys.HOME_SELFE_ID);
                MeasureRepository lookupRepository = new MeasureRepository(context);
                JSONArray jsonArray = response.getJSONArray("data");
                // The loop stops two short of the end. An exception on one entry is printed and
                // that entry is skipped, so the list can hold fewer items than the array.
                for (int i = 0; i < jsonArray.length() - 2; i++) {
                    try {
                        item = new ActivityItem();
                        item.setId(jsonArray.getJSONObject(i).getInt("MeasureID"));
                        item.setTitle(jsonArray.getJSONObject(i).getString("Measure"));
                        item.setDate(jsonArray.getJSONObject(i).getString("Savings"));
                        item.setStatus(jsonArray.getJSONObject(i).getString("Rebates"));
                        item.setDetails(jsonArray.getJSONObject(i).getString("MeasureDesc"));
                        item.setCount(icons[i]);
                        item.setLevel(userID);
                        item.setRank(rank);
                        item.setCreatedTime(createdTime);
                        item.setModifiedTime(createdTime);
                        value.add(item);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // With fewer than two entries, these lookups fail and a catch returns the raw
                // response. The second-to-last item gets id length-1 instead of its MeasureID: for
                // a 12-entry array the loop builds items 0 to 9, and the two tail items get ids 11
                // and 12 with icons[10] and icons[11].
                item = new ActivityItem();
                item.setId(jsonArray.length() - 1);
                item.setTitle(jsonArray.getJSONObject(jsonArray.length() - 2).getString("Measure"));
                item.setDate(jsonArray.getJSONObject(jsonArray.length() - 2).getString("Savings"));
                item.setStatus(jsonArray.getJSONObject(jsonArray.length() - 2).getString("Rebates"));
                item.setDetails(jsonArray.getJSONObject(jsonArray.length() - 2).getString("MeasureDesc"));
                item.setCount(icons[jsonArray.length() - 2]);
                item.setLevel(userID);
                item.setRank(rank);
                item.setCreatedTime(createdTime);
                item.setModifiedTime(createdTime);
                value.add(item);
                item = new ActivityItem();
                item.setId(jsonArray.length());
                item.setTitle(jsonArray.getJSONObject(jsonArray.length() - 1).getString("Measure"));
                item.setDate(jsonArray.getJSONObject(jsonArray.length() - 1).getString("Savings"));
                item.setStatus(jsonArray.getJSONObject(jsonArray.length() - 1).getString("Rebates"));
                item.setDetails(jsonArray.getJSONObject(jsonArray.length() - 1).getString("MeasureDesc"));
                item.setCount(icons[jsonArray.length() - 1]);
                item.setLevel(userID);
                item.setRank(rank);
                item.setCreatedTime(createdTime);
                item.setModifiedTime(createdTime);
                value.add(item);
                // Everything is written in one batch after the list is complete, so a failure in
                // the last two items stores nothing.
                lookupRepository.applyBatch2(lookupRepository.buildSaveOperations(value));
                return value;

            } else {
                message = response.getString("message");
                return message;
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<SavingRebateService>>::||Method||<<getResponse>>::||Error||->" + ex);
            // Local class used only to look up the name of the enclosing method
            class LocalReference {
                final SavingRebateResponse handler;

                LocalReference(SavingRebateResponse agg) {
                    handler = agg;
                }
            }
            new LocalReference(this);
            EdmApplication.logError("SavingRebateService", LocalReference.class.getEnclosingMethod().getName(), ex.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }
    @Override
    public Call<String> createCall(RestAPIs mResource,
                                   HashMap<String, String> parmms){
        // args must hold at least two entries.
        final Call<String> call = mResource.savingRebate(
                parmms, args[0], args[1]);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        return call;
    }
}

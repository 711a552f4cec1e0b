/*
 * Fetches dashboard statistics for one agent and maps the data object onto a Dashboard with Gson.
 * Before returning it, the Dashboard is stamped with the stored revision and saved through
 * AutomationSettingsDao. Two preference flags are then updated and a notification broadcast is
 * sent. A non-positive status returns the server message, and any exception returns null.
 */
package app.webservice.response;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.homeprofile.model.Dashboard;
import com.google.gson.GsonBuilder;
import com.melsario.app.infrastructure.sqlite.dao.AutomationSettingsDao;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import app.util.PrefKeys;
import app.util.Preferences;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * <p>DashboardStatsRequest class.</p>
 *
 */
public class DashboardStatsRequest implements ServiceRequest {
  private String agentId;

  /**
   * <p>Constructor for DashboardStatsRequest.</p>
   *
   * @param param an array of {@link java.lang.String} objects.
   */
  public DashboardStatsRequest(String[] param) {
    // Only param[0] is read, as the agent id passed to proGetDashboardStats.
    this.agentId = param[0];
  }

  @Override
  public Object parseResponse(JSONObject response, Context appContext) {
    try {
      
      int statusCode = Integer.parseInt(response.getString("statuscode"));
      if (statusCode > 0) {
        Dashboard profile = new GsonBuilder().create().fromJson(response.getJSONObject("data").toString(), Dashboard.class);
  
        // The stored revision is parsed as an int, so a non-numeric value throws and the method
        // returns null before anything is saved.
        profile.setRevision(Integer.parseInt(Preferences.getRevision(appContext, 0)));
  
        AutomationSettingsDao automationSettings = new AutomationSettingsDao(appContext);
        automationSettings.save(profile);
  
        // sweepstakesStatus is the inverse of the no-paid-promos flag.
        Preferences.putBoolean(appContext, PrefKeys.PREFS_NAME, "sweepstakesStatus", !profile.isNoPaidPromos());
        Preferences.putBoolean(appContext, PrefKeys.PREFS_NAME, "hasUnreadNotifications", profile.getUnread() > 0);

        // The broadcast is sent only after both flags are stored.
        appContext.sendBroadcast(new Intent("com.melsario.re.NOTIFICATION_RECEIVED"));
  
        return profile;
      }
      
      return response.getString("message");
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    // Any exception, including a non-numeric statuscode, ends here with null.
    return null;
  }

  @Override
  public Call<String> createCall(RestAPIs apiService, HashMap<String, String> headerMap) {
    Call<String> request = apiService.proGetDashboardStats(headerMap, agentId);
  
    Log.d("Request\u00a0URL:", ":" + request.request().url().toString());

    return request;
  }

}

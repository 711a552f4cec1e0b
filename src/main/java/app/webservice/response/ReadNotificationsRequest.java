/*
 * Marks notifications as read using two ids from the param array. On success it stores whether any
 * remain unread, sends the same notification broadcast that DashboardStatsRequest uses, and
 * returns the reply. Otherwise it returns the server message, or PrefKeys.ERROR_MESSAGE when an
 * exception occurs.
 */
package app.webservice.response;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import app.util.PrefKeys;
import app.util.Preferences;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * <p>ReadNotificationsRequest class.</p>
 *
 */
public class ReadNotificationsRequest implements ServiceRequest {

  private final String[] vars;

  /**
   * <p>Constructor for ReadNotificationsRequest.</p>
   *
   * @param param an array of {@link java.lang.String} objects.
   */
  public ReadNotificationsRequest(String[] param) {
    // Both vars[0] and vars[1] are read in createCall, so the array needs at least two entries.
    this.vars = param;
  }
  
  @Override
  public Object parseResponse(JSONObject response, Context appContext) {
    
    try {
      int statusCode = Integer.parseInt(response.getString("statuscode"));
      
      if (statusCode>0){
        JSONObject data = response.getJSONObject("data");

        // Any unread count above 0 sets the flag; 0 clears it.
        Preferences.putBoolean(appContext, PrefKeys.PREFS_NAME, "hasUnreadNotifications", data.getInt("unread") > 0);
  
        appContext.sendBroadcast(new Intent("com.melsario.re.NOTIFICATION_RECEIVED"));
        
        return response;
      } else
        return response.getString("message");
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reached only when parsing throws, such as for a missing data object or a non-numeric
    // statuscode.
    return PrefKeys.ERROR_MESSAGE;
  }

  @Override
  public Call<String> createCall(RestAPIs apiService, HashMap<String, String> headerMap) {
    Call<String> request = apiService.readNotifications(headerMap, vars[0], vars[1]);

    Log.d("Request\u00a0URL:", ":" + request.request().url().toString());
  
    return request;
  }

}

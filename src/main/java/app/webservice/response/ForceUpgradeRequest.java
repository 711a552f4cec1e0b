/*
 * Checks whether the running app version must be upgraded. The version name is sent with its dots
 * turned into hyphens. parseResponse returns the reply JSON on success, the server message on a
 * non-positive status, and an empty string when the JSON is malformed.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * <p>ForceUpgradeRequest class.</p>
 *
 */
public class ForceUpgradeRequest implements ServiceRequest {

  private String message = "";

  /**
   * <p>Constructor for ForceUpgradeRequest.</p>
   *
   * @param param an array of {@link java.lang.String} objects.
   */
  public ForceUpgradeRequest(String[] param) {
  }

  @Override
  public Object parseResponse(JSONObject response, Context appContext) {
    try {
      int statusCode = Integer.parseInt(response.getString("statuscode"));
      if (statusCode>0){
        return response;
      } else{
        message = response.getString("message");
        return message;
      }
    } catch (JSONException e) {
      e.printStackTrace();
      Log.w("ErrorTracker", "||Class||<<ForceUpgradeService>>::||Method||<<getResponse>>::||Error||->"+e);
      EdmApplication.logError("ForceUpgradeService", "parseResponse", e.toString());
    }
    return "";
  }

  @Override
  public Call<String> createCall(RestAPIs apiService, HashMap<String, String> headerMap) {
    // Dots become hyphens, so version 3.1.4 is sent as 3-1-4, alongside the fixed value 2-0-0.
    Call<String> request = apiService.forceUpgrade(headerMap, EdmApplication.getAppVersionName().replace(".","-"), "2-0-0");
  
    Log.d("Request\u00a0URL:", ":" + request.request().url().toString());
    
    return request;
  }

}

/*
 * Fetches the speciality list using the id in accessToken[0]. Each entry of the data array becomes
 * an Address2 holding its id, description, status and dates, in the same order. A non-positive
 * status returns the server message instead of a list.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import app.homeprofile.model.Address2;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Parses the speciality list into Address2 objects.
 */
public class SpecialityListRequest implements ServiceRequest {
  private final String[] vars;
  /**
   * Holds the last server message; it is set only on a non-positive status.
   */
  private String message = "";
  
  public SpecialityListRequest(String[] accessToken) {
    vars = accessToken;
  }
  
  @Override
  public Object parseResponse(JSONObject response, Context appContext) {
    // The list is created before parsing, so an empty data array yields an empty list.
    ArrayList<Address2> specialityList = new ArrayList<Address2>();
    try {
      
      
      int statusCode = Integer.parseInt(response.getString("statuscode"));
      if (statusCode > 0) {
        JSONArray specialities = response.getJSONArray("data");
        for (int i = 0; i < specialities.length(); i++) {
          Address2 speciality = new Address2();
          
          // Each entry is read field by field. A missing key throws JSONException partway through
          // the loop, and the method then returns only the entries added before it.
          speciality.setId(specialities.getJSONObject(i).getInt("specialityid"));
          speciality.setDescription(specialities.getJSONObject(i).getString("specialitydesc"));
          speciality.setStatus(specialities.getJSONObject(i).getString("status"));
          speciality.setCreatedDate(specialities.getJSONObject(i).getString("createddate"));
          speciality.setUpdatedDate(specialities.getJSONObject(i).getString("updateddate"));
          
          specialityList.add(speciality);
        }
      } else {
        message = response.getString("message");
        return message;
      }
    } catch (JSONException e) {
      e.printStackTrace();
      Log.w("ErrorTracker", "||Class||<<ProSpecialityService>>::||Method||<<getResponse>>::||Error||->" + e);
      EdmApplication.logError("ProSpecialityService", "parseResponse", e.toString());
    }
    return specialityList;
  }
  
  @Override
  public Call<String> createCall(RestAPIs apiService, HashMap<String, String> headerMap) {
    // vars[0] is the only value sent; this call has no body.
    Call<String> call = apiService.getSpecialityList(headerMap, vars[0]);
    Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
    return call;
  }
}

/*
 * Sends an error report built from a module name, method name and message, together with device
 * details and the app label. parseResponse returns the reply JSON on success and the server
 * message otherwise.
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
 * <p>ErrorLogRequest class.</p>
 *
 */
public class ErrorLogRequest implements ServiceRequest {

  private final String[] vars;
  private final HashMap<String, Object> params;
  private String message = "";

  /**
   * <p>Constructor for ErrorLogRequest.</p>
   *
   * @param param an array of {@link java.lang.String} objects.
   */
  public ErrorLogRequest(String[] param) {
    // param needs at least 4 entries. Index 3 is not in the body; createCall passes it to errorLog
    // as a separate argument.
    vars = param;
    params = new HashMap<>();

    params.put("modulename", param[0]);
    params.put("methodname", param[1]);
    params.put("message", param[2]);
    // The message text is sent twice, as both message and stacktrace.
    params.put("stacktrace", param[2]);
    params.put("extra", EdmApplication.collectDeviceDetails());
    params.put("appversion", EdmApplication.getAppLabel());
    // appversion and appname both carry the same app label.
    params.put("appname", EdmApplication.getAppLabel());
  }

  @Override
  public Object parseResponse(JSONObject response, Context appContext) {
    
    try {
      int statusCode = Integer.parseInt(response.getString("statuscode"));
      if (statusCode>0) {
        return response;
      } else{
        // The message is also kept in the field, though this class never reads it back.
        message = response.getString("message");
        return message;
      }
      
    } catch (JSONException e) {
      e.printStackTrace();
      Log.w("ErrorTracker", "||Class||<<GetResponseUsingWS>>::||Method||<<getAuthenticatedCustomerData>>::||Error||->" + e);
      EdmApplication.logError("LoginService", "parseResponse", e.toString());
    }
    return response;
  }

  @Override
  public Call<String> createCall(RestAPIs apiService, HashMap<String, String> headerMap) {
    Call<String> conn = apiService.errorLog(headerMap, vars[3], params);

    Log.d("Request\u00a0URL:", ":" + conn.request().url().toString());
    Log.d("Request\u00a0Params:", ":" + new JSONObject(params).toString());

    return conn;
  }

}

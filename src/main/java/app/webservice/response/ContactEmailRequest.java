/*
 * Emails a contact list on behalf of the id in accessToken[0] and posts the list with an Android
 * origin marker. The raw JSON reply is handed back unparsed.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class ContactEmailRequest implements ServiceRequest {

    private final String[] vars;
    private final HashMap<String, Object> params;


    /**
     * Only accessToken[0] is read. It goes both to the body under id and, through vars, to
     * emailClient as a separate argument.
     */
    public ContactEmailRequest(HashMap[] email, String[] accessToken) {
        vars = accessToken;
  
        params = new HashMap<>();
  
        params.put("id", accessToken[0]);
        params.put("contactlist", email);
        params.put("accessedfrom", "Android");
    }

  @Override
  public Object parseResponse(JSONObject response, Context appContext) {
    return response;
  }
  
  @Override
  public Call<String> createCall(RestAPIs apiService, HashMap<String, String> headerMap) {
    Call<String> request = apiService.emailClient(headerMap, vars[0], params);
    
    Log.d("Request\u00a0URL:", ":" + request.request().url().toString());
    Log.d("Request\u00a0Params:", ":" + new JSONObject(params).toString());
    
    return request;
  }
}

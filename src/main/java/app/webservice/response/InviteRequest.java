/*
 * Posts a contact list as invitations for the id in param[0] and returns the raw JSON reply. The
 * endpoint depends on the flavor: Pro and Re use inviteClient, and every other flavor uses
 * referFriends with the same arguments.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import app.ui.helper.AppFlavor;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * <p>InviteRequest class.</p>
 *
 */
public class InviteRequest implements ServiceRequest {

  private final String[] vars;
  private final HashMap<String, Object> params;

  /**
   * <p>Constructor for InviteRequest.</p>
   *
   * @param email an array of {@link java.util.HashMap} objects.
   * @param param an array of {@link java.lang.String} objects.
   */
  public InviteRequest(HashMap[] email, String[] param) {
    vars = param;

    params = new HashMap<>();

    // param[0] is used twice: as the body id and, through vars, as the separate argument to both
    // endpoints.
    params.put("id", param[0]);
    params.put("contactlist", email);
    params.put("accessedfrom", "Android");
  }

  @Override
  public Object parseResponse(JSONObject response, Context appContext) {
    return response;
  }

  @Override
  public Call<String> createCall(RestAPIs apiService, HashMap<String, String> headerMap) {
    Call<String> request;
  
    if (AppFlavor.isPro() || AppFlavor.isRe())
      request = apiService.inviteClient(headerMap, vars[0], params);
    else
      request = apiService.referFriends(headerMap, vars[0], params);

    Log.d("Request\u00a0URL:", ":" + request.request().url().toString());
    Log.d("Request\u00a0Params:", ":" + new JSONObject(params).toString());

    return request;
  }
}

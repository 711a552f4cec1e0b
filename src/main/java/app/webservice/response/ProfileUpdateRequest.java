/*
 * Updates the agent profile. The constructor builds both the request body and a local LeadDetails
 * copy from the same form array. createCall posts the body. On a positive status, parseResponse
 * saves the local copy by updating the matching agent row or inserting a new one; no agent data
 * from the reply is read. A non-positive status returns the server message.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import app.homeprofile.model.LeadDetails;
import app.ui.helper.AppFlavor;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.AgentRepository;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * <p>ProfileUpdateRequest class.</p>
 *
 */
public class ProfileUpdateRequest implements ServiceRequest {

  private final String[] vars;
  private final HashMap<String, Object> params;
  /**
   * Built from the form in the constructor; parseResponse saves and returns this object.
   */
  private LeadDetails myAgent;

  /**
   * <p>Constructor for ProfileUpdateRequest.</p>
   *
   * @param param an array of {@link java.lang.String} objects.
   */
  public ProfileUpdateRequest(String[] param) {
    // Indexes 0 to 9 are common. Pro reads 10 to 14, so it needs 15 entries; Re reads 10 to 12, so
    // it needs 13.
    vars = param;
    params = new HashMap<>();

    params.put("agentid", param[0]);
    params.put("firstname", param[1]);
    params.put("lastname", param[2]);
    params.put("companyid", param[3]);
    params.put("emailaddress", param[4]);
    params.put("contactphoneno", param[5]);
    params.put("contactaddress", param[6]);
    params.put("contactcity", param[7]);
    params.put("contactstate", param[8]);
    params.put("contactzip", param[9]);
  
    if (AppFlavor.isPro()) {
      params.put("specialityid", param[10]);
      params.put("licenseno", param[11]);
      params.put("primarytrade", param[12]);
      params.put("secondarytrade", param[13]);
      params.put("company", param[14]);
    } else if (AppFlavor.isRe()) {
      params.put("company", param[10]);
  
      // The company rename is sent only when param[11] is non-empty.
      if (!param[11].contentEquals(""))
        params.put("changecompanynameto", param[11]);
  
      params.put("websiteurl", param[12]);
    }
  
    long now = EdmApplication.getCurrentTime();
  
    myAgent = new LeadDetails();
  
    // The local copy uses the same setter mapping as AgentRegistrationRequest.parseResponse: last
    // name into lastName, email into email, phone into phone.
    myAgent.setAgentId(Integer.parseInt(param[0]));
    myAgent.setFirstName(param[1]);
    myAgent.setLastName(param[2]);
    myAgent.setEmail(param[4]);
    myAgent.setPhone(param[5]);
    myAgent.setAddress(param[6]);
    myAgent.setCity(param[7]);
    myAgent.setState(param[8]);
    myAgent.setZip(param[9]);
    // The stored status is the default; the Re form's website below replaces it.
    myAgent.setWebsiteUrl(Preferences.getString(EdmApplication.appContext, PrefKeys.PREFS_NAME, PrefKeys.KEY_STATUS));
  
    if (AppFlavor.isPro()) {
      // Only Pro copies company and trade data locally. companyid and the Re company fields are
      // sent to the server but not copied.
      myAgent.setSpecialityId(Integer.parseInt(param[10]));
      myAgent.setLicenseNo(param[11]);
      myAgent.setPrimaryTrade(param[12]);
      myAgent.setSecondaryTrade(param[13]);
      myAgent.setCompanyName(param[14]);
    } else if (AppFlavor.isRe()) {
      myAgent.setWebsiteUrl(param[12]);
    }
  
    // The token is taken from stored preferences, not from the form.
    myAgent.setToken(Preferences.getStoredString(EdmApplication.appContext, PrefKeys.PREFS_NAME, PrefKeys.KEY_TOKEN));
    myAgent.setModifiedTime(now);
    myAgent.setCreatedTime(now);
  }

  private void saveUserInfo(LeadDetails customer, Context appContext){
    try {
      AgentRepository repository = new AgentRepository(appContext);

      // The lookup uses the agent id stored in preferences, not the id being saved.
      ArrayList<LeadDetails> loggedAgent = repository.queryList(null, "agent_id=?", new String[]{Preferences.getStoredString(appContext, PrefKeys.PREFS_NAME, PrefKeys.KEY_AGENT_ID)}, null);

      // The row is updated only when the first stored row has the same id as the customer. An
      // empty result or a different id inserts instead: with stored id 42, saving agent 42
      // updates, while saving agent 57 inserts.
      if (!(loggedAgent.size() > 0 && loggedAgent.get(0).getAgentId() == customer.getAgentId()))
        repository.insert2(customer);
      else
        repository.update2(customer, "agent_id=?", new String[]{String.valueOf(customer.getAgentId())});

      NetworkUtils.setAgentId((long) customer.getAgentId());
    } catch (Exception e) {
      Log.w("ErrorTracker", "||Class||<<ProUpdateProfileService>>::||Method||<<setUserInfo>>::||Error||->" + e);
      EdmApplication.logError("ProUpdateProfileService", "saveUserInfo", e.toString());
    }
  }

  @Override
  public Object parseResponse(JSONObject response, Context appContext) {
    try {
      int statusCode = Integer.parseInt(response.getString("statuscode"));
      if (statusCode>0){
        // The local copy is saved only when its id is positive; the copy is returned either way.
        if (myAgent != null && myAgent.getAgentId() > 0)
          saveUserInfo(myAgent, appContext);
        
        return myAgent;
      } else {
        return response.getString("message");
      }
    } catch (Exception e) {
      e.printStackTrace();
      Log.w("ErrorTracker", "||Class||<<ProUpdateProfileService>>::||Method||<<getAuthenticatedCustomerData>>::||Error||->" + e);
    }
    // Exceptions still return the local copy, which may not have been saved.
    return myAgent;
  }

  @Override
  public Call<String> createCall(RestAPIs apiService, HashMap<String, String> headerMap) {
    // vars[0], the agent id, is also passed as a separate argument.
    Call<String> request = apiService.updateAgentProfile(headerMap, vars[0], params);

    Log.d("Request\u00a0URL:", ":" + request.request().url().toString());
    Log.d("Request\u00a0Params:", ":" + new JSONObject(params).toString());

    return request;
  }

}

/*
 * Registers a new agent: the constructor turns a flavor-specific string array into the request
 * body, createCall posts it through agentRegistration, and parseResponse reads the reply. On
 * success the reply's agent object becomes a LeadDetails, any image list is batch-written through
 * ImageDao, and the agent is then inserted through AgentRepository and its id recorded in
 * NetworkUtils. A status of 0 or below returns the raw reply. A failure while parsing returns
 * whatever part of the LeadDetails was filled before it.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import app.homeprofile.model.LeadDetails;
import app.homeprofile.model.LeadItem;
import app.ui.helper.AppFlavor;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.AgentRepository;
import com.melsario.app.infrastructure.sqlite.dao.ImageDao;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * <p>AgentRegistrationRequest class.</p>
 *
 */
public class AgentRegistrationRequest implements ServiceRequest {

  /**
   * Request body, filled once by the constructor and read by createCall; socialmedia is the only
   * nested value.
   */
  private final HashMap<String, Object> params = new HashMap<>();

  /**
   * <p>Constructor for AgentRegistrationRequest.</p>
   *
   * @param param an array of {@link java.lang.String} objects.
   */
  public AgentRegistrationRequest(String[] param) {
    // The param layout depends on the flavor. Indexes 0, 1 and 3 are common, Pro also reads 2, 4
    // and 5, and Re reads 5 and 6, so Pro needs at least 6 entries and Re at least 7. Any other
    // flavor sends only these three fields.
    params.put("firstname", param[0]);
    params.put("lastname", param[1]);
    params.put("emailaddress", param[3]);

    if (AppFlavor.isPro()) {
      params.put("company", param[2]);
      params.put("specialityid", param[4]);
      params.put("contactphoneno", param[5]);
      params.put("agenttype", 0);
    } else if (AppFlavor.isRe()) {
      params.put("company", param[5]);
      params.put("companyid", param[6]);
      params.put("agenttype", 1);
  
      // Social sign-in data is added only when the array has exactly 10 entries, taken from
      // indexes 7 to 9; a 7-entry Re array registers without socialmedia.
      if (param.length == 10) {
        HashMap social = new HashMap();
        social.put("name", param[7]);
        social.put("userid", param[8]);
        social.put("token", param[9]);
    
        params.put("socialmedia", social);
      }
    }
  }

  /**
   * Any exception here is logged and swallowed, so parseResponse still returns the customer even
   * when the local insert fails.
   */
  private void saveUserInfo(LeadDetails customer, Context appContext){
    try {
      AgentRepository repository = new AgentRepository(appContext);
  
      repository.insert2(customer);
  
      NetworkUtils.setAgentId((long) customer.getAgentId());
    } catch (Exception e) {
      Log.w("ErrorTracker", "||Class||<<ProRegistrationService>>::||Method||<<setUserInfo>>::||Error||->" + e);
      EdmApplication.logError("ProRegistrationService", "saveUserInfo", e.toString());
    }
  }

  @Override
  public Object parseResponse(JSONObject response, Context appContext) {
    LeadDetails customer = new LeadDetails();
    try {

      // statuscode arrives as a string. Any value above 0 counts as success; 0 or below returns
      // the raw response JSON rather than a message.
      int statusCode = Integer.parseInt(response.getString("statuscode"));
      if (statusCode > 0) {
        // The agent and all its images share this one timestamp, so their created and modified
        // times match.
        long now = EdmApplication.getCurrentTime();
        JSONObject jAgent = response.getJSONObject("data");

        // Each JSON key goes into the setter of the same meaning: agentid into agentId, lastname
        // into lastName, emailaddress into email. ProfileUpdateRequest writes the same fields into
        // the same setters, so change both together.
        customer.setAgentId(Integer.parseInt(jAgent.getString("agentid")));
        customer.setFirstName(jAgent.getString("firstname"));
        customer.setLastName(jAgent.getString("lastname"));
        customer.setAddress(jAgent.getString("contactaddress"));
        customer.setCity(jAgent.getString("contactcity"));
        customer.setState(jAgent.getString("contactstate"));
        customer.setZip(jAgent.getString("contactzip"));
        customer.setPhone(jAgent.getString("contactphoneno"));
        customer.setCompanyName(jAgent.getString("companyname"));
        customer.setShareUrl(jAgent.getString("shareurl"));
        customer.setEmail(jAgent.getString("emailaddress"));
        customer.setLicenseNo(jAgent.getString("licenseno"));
        customer.setCompanyId(jAgent.getInt("companyid"));
        customer.setSpecialityId(jAgent.getInt("specialityid"));
        customer.setAdminFlag(jAgent.getInt("adminflag"));
        customer.setAgentType(jAgent.getInt("agenttype"));
        customer.setPrimaryTrade(jAgent.getString("primarytrade"));
        customer.setSecondaryTrade(jAgent.getString("secondarytrade"));
        customer.setToken(jAgent.getString("token"));
        customer.setModifiedTime(now);
        customer.setCreatedTime(now);
  
        //if exists video is coming null
        if (jAgent.has("featuredvideo") && jAgent.get("featuredvideo") instanceof JSONObject){
          JSONObject jImage = jAgent.getJSONObject("featuredvideo");
          String thumbnailurl = jImage.getString("url");
          String[] splited = thumbnailurl.split("/");
    
          customer.setFeaturedVideoId(splited[splited.length-1]);
          customer.setVideoThumbUrl(jImage.getString("url1"));
        }
  
        //if exists images is coming null.
        if (jAgent.get("images") instanceof JSONArray) {
          JSONArray jImages = jAgent.getJSONArray("images");
    
          ImageDao imageDao = new ImageDao(appContext);
          ArrayList<LeadItem> images = new ArrayList<LeadItem>();
    
          for (int i = 0; i < jImages.length(); i++) {
            LeadItem image = new LeadItem();
      
            image.setRank(jImages.getJSONObject(i).getInt("imageid"));
            // The label is the text after the last slash of imageurl, so .../img/p1.jpg gives
            // p1.jpg. A url with no slash keeps the whole string, because lastIndexOf returns -1
            // and the substring starts at 0.
            image.setLabel(jImages.getJSONObject(i).getString("imageurl").substring(jImages.getJSONObject(i).getString("imageurl").lastIndexOf('/')+1, jImages.getJSONObject(i).getString("imageurl").length()));
            image.setPriority(jImages.getJSONObject(i).getInt("imagetype"));
            image.setStatus(jImages.getJSONObject(i).getBoolean("status") ? 1 : 0);
            image.setCode(jImages.getJSONObject(i).getString("imageurl"));
            image.setNote(jImages.getJSONObject(i).getString("createddate"));
            // Each image is tied to the agent through total, which holds agentid parsed again from
            // the agent object.
            image.setTotal(Integer.parseInt(jAgent.getString("agentid")));
            // A userid of 0 or below is stored as 0.
            image.setLevel(jImages.getJSONObject(i).getInt("userid") > 0 ? jImages.getJSONObject(i).getInt("userid") : 0);
            image.setModifiedTime(now);
            image.setCreatedTime(now);
            images.add(image);
          }
    
          // All images are written in one batch, before the agent record itself is saved.
          imageDao.applyBatch2(imageDao.buildOperations(images));
        }
  
        saveUserInfo(customer, appContext);
      } else {
        return response;
      }

    } catch (Exception e) {
      e.printStackTrace();
      Log.w("ErrorTracker", "||Class||<<ProRegistrationService>>::||Method||<<getAuthenticatedCustomerData>>::||Error||->" + e);
      EdmApplication.logError("ProRegistrationService", "parseResponse", e.toString());
    }
    // Parsing exceptions also reach this return, so the caller may get a partly filled LeadDetails
    // that was never saved.
    return customer;
  }

  @Override
  public Call<String> createCall(RestAPIs apiService, HashMap<String, String> headerMap) {
    Call<String> request = apiService.agentRegistration(headerMap, params);
  
    Log.d("Request\u00a0URL:", ":" + request.request().url().toString());
    // the social media token is kept out of the log
    HashMap<String, Object> loggedParams = new HashMap<>(params);
    // Only the copy loses socialmedia; params keeps it, so the request body still carries the
    // social data.
    loggedParams.remove("socialmedia");
    Log.d("Request\u00a0Params:", ":" + new JSONObject(loggedParams).toString());
  
    return request;
  }

}

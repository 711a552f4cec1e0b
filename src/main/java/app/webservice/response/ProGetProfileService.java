/*
 * Loads an agent profile, stores it locally and returns it. createCall requests proGetProfile for
 * params[0]. parseResponse maps the data object into a LeadDetails, writes its images through
 * ImageDao and saves the agent through AgentRepository and NetworkUtils. It then copies the token,
 * the id and a few flags to Preferences. The result type varies: LeadDetails when the
 * authentication status is 1, the full JSONObject for any other status, the message String when
 * statuscode is not positive, and a partly filled LeadDetails after an exception.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.AgentRepository;
import com.melsario.app.infrastructure.sqlite.dao.ImageDao;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import app.homeprofile.model.LeadDetails;
import app.homeprofile.model.LeadItem;

import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class ProGetProfileService implements ServiceRequest {

    /**
     * Instance state that keeps the last server message across calls. It is set on a non-positive
     * status and reset to empty only when the parsed first name is null.
     */
    private String errorMessage="";
    private final String[] params;

    public ProGetProfileService(String[] params) {
        this.params = params;
    }

    @Override
    public Object parseResponse(JSONObject output, Context context) {
        LeadDetails leadDetails = new LeadDetails();


        try {
            // A non-numeric statuscode throws NumberFormatException and lands in the catch, which
            // returns the still-empty LeadDetails.
            if (Integer.parseInt(output.getString("statuscode")) > 0) {
                long timestamp = EdmApplication.getCurrentTime();
                JSONObject obj = output.getJSONObject("data");
                // Any status other than 1 returns output unchanged, so the caller gets a
                // JSONObject instead of LeadDetails.
                if  (obj.getJSONObject("authenticationstatus").getInt("status") == 1) {
                    // agentid arrives as a string. A non-numeric value throws, and the catch
                    // returns the partial object. Later code reads getAgentId as the agent id and
                    // getToken as the token.
                    leadDetails.setAgentId(Integer.parseInt(obj.getString("agentid")));
                    leadDetails.setFirstName(obj.getString("firstname"));
                    leadDetails.setLastName(obj.getString("lastname"));
                    leadDetails.setAddress(obj.getString("contactaddress"));
                    leadDetails.setCity(obj.getString("contactcity"));
                    leadDetails.setState(obj.getString("contactstate"));
                    leadDetails.setZip(obj.getString("contactzip"));
                    leadDetails.setPhone(obj.getString("contactphoneno"));
                    leadDetails.setEmail(obj.getString("emailaddress"));
                    leadDetails.setLicenseNo(obj.getString("licenseno"));
                    leadDetails.setCompanyId(obj.getInt("companyid"));
                    leadDetails.setCompanyName(obj.getString("companyname"));
                    leadDetails.setWebsiteUrl(obj.getString("websiteurl"));
                    leadDetails.setSpecialityId(obj.getInt("specialityid"));
                    leadDetails.setAdminFlag(obj.getInt("adminflag"));
                    leadDetails.setAgentType(obj.getInt("agenttype"));
                    leadDetails.setPrimaryTrade(obj.getString("primarytrade"));
                    leadDetails.setSecondaryTrade(obj.getString("secondarytrade"));
                    leadDetails.setShareUrl(obj.getString("shareurl"));
                    leadDetails.setToken(obj.getString("token"));

                    // Created and modified times share one timestamp, taken before parsing began.
                    leadDetails.setModifiedTime(timestamp);
                    leadDetails.setCreatedTime(timestamp);

                    leadDetails.setModifiedTime(timestamp);
                    leadDetails.setCreatedTime(timestamp);

                    // featuredvideo may be missing or not an object, and only an object is read.
                    // featuredVideoId keeps the last path segment, e.g. "a/b/v1" gives "v1".
                    if (obj.has("featuredvideo")&&obj.get("featuredvideo") instanceof JSONObject)  {
                        JSONObject featuredvideo=obj.getJSONObject("featuredvideo");
                        String[] separated =
                                featuredvideo.getString("url").split("/");
                        leadDetails.setFeaturedVideoId(separated[separated.length - 1]);
                        leadDetails.setVideoThumbUrl(featuredvideo.getString("url1"));
                    }


                    // opt returns null for a missing key, so a response without images skips this
                    // block instead of throwing.
                    if (obj.opt("images") instanceof JSONArray) {
                        JSONArray jsonArray = obj.getJSONArray("images");
                        ImageDao imageDao = new ImageDao(context);
                        ArrayList<LeadItem> imageItems = new ArrayList<>();

                        for (int a = 0; a < jsonArray.length(); a++) {
                            LeadItem imageItem = new LeadItem();
                            imageItem.setRank(jsonArray.getJSONObject(a).getInt("imageid"));
                            // The label is the text after the last slash, e.g. "img/12/front.jpg"
                            // gives "front.jpg". With no slash, lastIndexOf gives -1, so the whole
                            // URL is kept.
                            imageItem.setLabel(jsonArray.getJSONObject(a).getString("imageurl")
                                    .substring(jsonArray.getJSONObject(a).getString
                                                    ("imageurl").lastIndexOf('/') + 1,
                                            jsonArray.getJSONObject(a).getString("imageurl").length
                                                    ()));
                            imageItem.setPriority(jsonArray.getJSONObject(a).getInt("imagetype"));
                            // The boolean status is stored as 1 or 0.
                            imageItem.setStatus(jsonArray.getJSONObject(a).getBoolean("status")?1:0);
                            imageItem.setCode(jsonArray.getJSONObject(a).getString
                                    ("imageurl"));
                            imageItem.setNote(jsonArray.getJSONObject(a).getString("createddate"));
                            // Reads AGENT_ID from Preferences, which this method writes only
                            // further down, so the value comes from an earlier save, if any. A
                            // non-numeric value throws and ends the whole method, leaving the
                            // images and the agent unsaved.
                            imageItem.setTotal(Integer.parseInt(Preferences.getString(context,
                                    PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID)));
                            // A userid of zero or less is stored as 0.
                            imageItem.setLevel((jsonArray.getJSONObject(a).getInt("userid") > 0) ?
                                    jsonArray.getJSONObject(a).getInt("userid")
                                    : 0);

                            imageItem.setModifiedTime(timestamp);
                            imageItem.setCreatedTime(timestamp);
                            imageItems.add(imageItem);
                        }//for

                        // All images are written in one batch after the loop, so a failure inside
                        // the loop writes none of them.
                        imageDao.applyBatch2(imageDao.buildOperations(imageItems));
                    }//if


                    // Saving happens only when there is a first name and the agent id is neither 0
                    // nor -1. In every case the LeadDetails is returned.
                    if (leadDetails.getFirstName() == null) {
                        errorMessage = "";

                    }//if


                    else if (leadDetails.getAgentId() == 0 || leadDetails.getAgentId() == -1) {
                    }//elseif

                    else {//save user profile

                        AgentRepository tableLead = new AgentRepository(context);

                        // 0 or -1 means no agent is saved yet, so the row is inserted and the
                        // value insert2 returns becomes the saved id. Otherwise the row with this
                        // agent_id is updated, and the saved id becomes the count update2 returns,
                        // e.g. 1 when one row matched.
                        if (NetworkUtils.getSavedAgentId() == 0 ||
                                NetworkUtils.getSavedAgentId() == -1) {

                                NetworkUtils.setSavedAgentId(tableLead.insert2(leadDetails));

                        }//if
                        else {

                                int count = tableLead.update2
                                        (leadDetails,
                                                "agent_id=?",
                                                new String[]{String.valueOf(leadDetails.getAgentId())});
                                NetworkUtils.setSavedAgentId((long) count);

                        }//else

                        // Profile fields map to keys as follows: token to TAG, agent id as a
                        // string to AGENT_ID, agent type to RANKING, admin flag to COUNT and email
                        // to COMPANY.
                        Preferences.save(context, PrefKeys.PREFS_NAME,
                                PrefKeys.TAG, leadDetails.getToken());
                        Preferences.save(context,
                                PrefKeys.PREFS_NAME,
                                PrefKeys.AGENT_ID,
                                String.valueOf(leadDetails.getAgentId())
                        );
                        Preferences.save(context, PrefKeys.PREFS_NAME,
                                PrefKeys.RANKING, leadDetails.getAgentType());
                        Preferences.save(context, PrefKeys.PREFS_NAME,
                                PrefKeys.COUNT, leadDetails.getAdminFlag());
                        Preferences.save(context, PrefKeys.PREFS_NAME,
                                PrefKeys.COMPANY, leadDetails.getEmail());

                    }//else
                      return leadDetails;

                }//if
                else {
                    return output;
                }

            } else {//negative

                // Also kept in errorMessage, so it outlives this call.
                errorMessage=output.getString("message");
                return errorMessage;
            }//else

        } catch (Exception e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<ProGetProfileService>>::||Method||<<getAuthenticatedCustomerData>>::"
                    + "||Error||->" + e);

        }


        // Reached only after an exception. Fields set before the failure stay filled.
        return leadDetails;
    }

    @Override
    public Call<String> createCall(RestAPIs restAPI, HashMap<String, String> headers) {
        // params must hold at least one entry.
        final Call<String> call = restAPI.proGetProfile(headers, params[0]);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());

        return call;
    }
}

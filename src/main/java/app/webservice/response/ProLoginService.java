/*
 * Logs an agent in and stores the returned profile on the device. The constructor builds the body
 * map from credentials, optional social-media data and the app flavor. createCall sends the map to
 * proLogin and logs it without the secret entries. parseResponse maps the reply into LeadDetails,
 * saves the agent id to Preferences, writes images through ImageDao and inserts or updates the
 * agent row. Every path returns either LeadDetails or a String.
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
import app.ui.helper.AppFlavor;

import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class ProLoginService implements ServiceRequest {


    /**
     * Package-private and not final, so other code in this package can change the body before
     * createCall runs.
     */
    HashMap<String, Object> params;

    /**
     * params[0] and params[1] are the username and password, so fewer than two entries throws.
     * Exactly five entries add a nested socialmedia map built from entries 2 to 4. Any other
     * length leaves it out, e.g. four entries send only the credentials.
     */
    public ProLoginService(String[] params) {
        this.params = new HashMap<>();
        this.params.put("username", params[0]);
        this.params.put("password", params[1]);
        if (params.length == 5) {
            HashMap<String, Object> object = new HashMap<>();
            object.put("name", params[2]);
            object.put("userid", params[3]);
            object.put("token", params[4]);
            this.params.put("socialmedia", object);
        }
        // The RE flavor sends usertype "1" as a string plus compact as the integer 1, and Pro
        // sends usertype "0". If neither holds, no usertype key is sent.
        if (AppFlavor.isRe()) {
            this.params.put("usertype", String.valueOf(1));
            this.params.put("compact", 1);
        } else if (AppFlavor.isPro()) {
            this.params.put("usertype", String.valueOf(0));
        }
    }

    /**
     * Returns LeadDetails on a positive status even when authentication did not succeed;
     * authenticationStatus then holds the status object. Otherwise it returns the message String,
     * or the error text on an exception.
     */
    @Override
    public Object parseResponse(JSONObject output, Context context) {
        LeadDetails leadDetails = new LeadDetails();

        try {

            // A non-numeric statuscode throws, and the catch returns the exception's text.
            if (Integer.parseInt(output.getString("statuscode")) > 0) {

                long timestamp = EdmApplication.getCurrentTime();
                JSONObject obj = output.getJSONObject("data");

                //keep the authentication status when it is not a plain success
                if (obj.getJSONObject("authenticationstatus").getInt("status") != 1) {
                    JSONObject jobj = obj.getJSONObject("authenticationstatus");
                    leadDetails.setAuthenticationStatus(jobj);
                }

                // Fields are read whatever the authentication status is. A missing key throws, and
                // the catch returns the error text.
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
                leadDetails.setSpecialityId(obj.getInt("specialityid"));
                leadDetails.setAdminFlag(obj.getInt("adminflag"));
                leadDetails.setAgentType(obj.getInt("agenttype"));
                leadDetails.setPrimaryTrade(obj.getString("primarytrade"));
                leadDetails.setSecondaryTrade(obj.getString("secondarytrade"));
                leadDetails.setToken(obj.getString("token"));
                leadDetails.setWebsiteUrl(obj.getString("websiteurl"));
                leadDetails.setCompanyName(obj.getString("companyname"));
                leadDetails.setShareUrl(obj.getString("shareurl"));
                leadDetails.setModifiedTime(timestamp);
                leadDetails.setCreatedTime(timestamp);
                // featuredVideoId is the final piece of url split on slashes. Trailing empty
                // pieces are dropped, so "x/y/clip7/" gives "clip7" just as "x/y/clip7" does.
                if (obj.has("featuredvideo") && obj.get("featuredvideo") instanceof JSONObject)  {
                    JSONObject featuredvideo=obj.getJSONObject("featuredvideo");
                    String[] separated =
                            featuredvideo.getString("url").split("/");
                    leadDetails.setFeaturedVideoId(separated[separated.length - 1]);
                    leadDetails.setVideoThumbUrl(featuredvideo.getString("url1"));
                }
                // Saved before the image loop, which reads AGENT_ID back and parses it for every
                // image. For example, agentid "42" is stored as "42", and each image total becomes
                // 42.
                Preferences.save(context, PrefKeys.PREFS_NAME,
                        PrefKeys.AGENT_ID,
                        String.valueOf(leadDetails.getAgentId())
                );
                // get throws when images is missing, which ends the method through the catch with
                // the error text. A value that is present but not an array just skips this block.
                if (obj.get("images") instanceof JSONArray) {
                    JSONArray jsonArray = obj.getJSONArray("images");
                    ImageDao imageDao = new ImageDao(context);
                    ArrayList<LeadItem> imageItems = new ArrayList<>();

                    // Every image row is built before the single batch write that follows, so a
                    // failure inside this loop writes none of them.
                    for (int a = 0; a < jsonArray.length(); a++) {
                        LeadItem imageItem = new LeadItem();
                        imageItem.setRank(jsonArray.getJSONObject(a).getInt("imageid"));
                        // The label keeps the text after the last slash, or the whole URL when it
                        // has none.
                        imageItem.setLabel(jsonArray.getJSONObject(a).getString("imageurl")
                                .substring(jsonArray.getJSONObject(a).getString
                                                ("imageurl").lastIndexOf('/') + 1,
                                        jsonArray.getJSONObject(a).getString("imageurl").length
                                                ()));
                        imageItem.setPriority(jsonArray.getJSONObject(a).getInt("imagetype"));
                        // The boolean status becomes 1 or 0, and a userid of zero or less is
                        // stored as level 0.
                        imageItem.setStatus(jsonArray.getJSONObject(a).getBoolean("status")?1:0);
                        imageItem.setCode(jsonArray.getJSONObject(a).getString
                                ("imageurl"));
                        imageItem.setNote(jsonArray.getJSONObject(a).getString("createddate"));
                        imageItem.setTotal(Integer.parseInt(Preferences.getString(context,
                                PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID)));
                        imageItem.setLevel((jsonArray.getJSONObject(a).getInt("userid") > 0) ?
                                jsonArray.getJSONObject(a).getInt("userid")
                                : 0);

                        imageItem.setModifiedTime(timestamp);
                        imageItem.setCreatedTime(timestamp);
                        imageItems.add(imageItem);
                    }

                    //build the content operations and apply them in batch
                    imageDao.applyBatch2(imageDao.buildOperations(imageItems));
                }

                leadDetails.setModifiedTime(timestamp);
                leadDetails.setCreatedTime(timestamp);

                // Agent id 0 or -1 skips the local save but still returns the filled LeadDetails.
                if (leadDetails.getAgentId() == 0 || leadDetails.getAgentId() == -1) {
                } else {//save user profile

                    AgentRepository tableLead = new AgentRepository(context);
                    // An agent not stored on this phone yet is inserted. Otherwise the row
                    // matching agent_id is updated.
                    if (tableLead.findByAgentId(String.valueOf(leadDetails.getAgentId())) == null) {

                        // Its return value is discarded, since the saved id is set below from the
                        // reply.
                        tableLead.insert2(leadDetails);
                    } else {

                        tableLead.update2(leadDetails,
                                "agent_id=?",
                                new String[]{String.valueOf(leadDetails.getAgentId())});

                    }
                    // Runs after either the insert or the update, so the saved id is always the
                    // agent id from the reply.
                    NetworkUtils.setSavedAgentId((long) leadDetails.getAgentId());

                }//else
            } else {
                return output.getString("message");
            }//if


        } catch (Exception e) {
            // Returns the exception text, so callers get a String both for a server message and
            // for a failure.
            e.printStackTrace();
            // exception logging : starts
            Log.w("ErrorTracker", "||Class||<<ProLoginService>>::||Method||<<getAuthenticatedCustomerData>>::"
                    + "||Error||->" + e);

            EdmApplication.logError(
                    "ProLoginService",
                    "parseResponse",
                    e.toString());

            // exception logging :ends
            return e.toString();
        }
        return leadDetails;
    }

    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> headers) {
        // The whole map, password included, is handed to proLogin.
        final Call<String> call = restAPIs.proLogin(headers, params);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        // credentials are left out of the logged parameters
        HashMap<String, Object> loggedParams = new HashMap<>(params);
        loggedParams.remove("password");
        loggedParams.remove("socialmedia");
        Log.d("Request\u00a0Params:", ":" + new JSONObject(loggedParams).toString());

        return call;
    }
}

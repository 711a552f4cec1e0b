/*
 * Turns the profile service's JSON reply into stored customer data and returns the parsed
 * HomeLead. parseResponse reads the data object several times: Gson maps it once to a HomeLead and
 * once to a question list, and field-by-field reads build a HomeProfile, image rows and, in the
 * basic flavor, an agent record. These are written to DAOs and shared preferences. Later steps
 * read AGENT_ID and USER_ID back from preferences, so in the basic flavor the early preference
 * writes must come before them. A non-positive status returns the server message, and any
 * exception returns the message field instead of the lead; createCall builds the request from
 * args[0].
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.AgentRepository;
import com.melsario.app.infrastructure.sqlite.dao.UserHomeDao;
import com.melsario.app.infrastructure.sqlite.dao.ImageDao;
import com.melsario.app.infrastructure.sqlite.dao.LeadDao;
import com.melsario.app.infrastructure.sqlite.dao.UserRepository;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import app.homeprofile.model.HomeLead;
import app.homeprofile.model.HomeProfile;
import app.homeprofile.model.LeadDetails;
import app.homeprofile.model.LeadItem;
import app.homeprofile.model.LeadQuestionList;
import app.ui.helper.AppFlavor;
import app.util.PrefKeys;
import app.util.Preferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class AuthenticatedCustomerResponse implements ServiceRequest{
    /**
     * message is set only when the server reports a non-positive status, and it stays on the
     * instance, so the failure return reuses whatever it last held.
     */
    private String message = "";
    private final String[] args;

    public AuthenticatedCustomerResponse(String[] args){
        this.args = args;
    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {

        long createdTime;
        HomeProfile homeProfile;
        LeadQuestionList leadQuestionArray;
        // Starts non-null. It is returned only when the load completes without an exception.
        HomeLead homeLead=new HomeLead();

        try {
            // statuscode arrives as a string and any value above 0 takes the success path; a
            // missing or non-numeric one throws into the catch below, which returns message.
            if (Integer.parseInt(response.getString("statuscode")) > 0) {
                // One timestamp is taken so that the lead date, the profile, the image rows and
                // the agent row all share the same created and modified time.
                createdTime = EdmApplication.getCurrentTime();
                JSONObject childJSONObject = response.getJSONObject("data");
                Gson gson = new GsonBuilder().create();
                // Gson maps the whole data object onto HomeLead, and then three fields are
                // adjusted by hand: extra notes, rating remarks and agent id.
                homeLead = gson.fromJson(
                        response.getJSONObject("data").toString(), HomeLead
                        .class);
                homeLead.setExtraNotes(new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date(createdTime)));
                // An absent or empty rating remark is stored as the literal text null, the same
                // text the profile check further down treats as missing.
                if (homeLead.getRatingRemarks() == null || homeLead.getRatingRemarks().length() == 0)
                    homeLead.setRatingRemarks("null");
                // Only the basic flavor takes identity from this reply, and these writes must come
                // before the AGENT_ID read below, which otherwise sees whatever the preference
                // already held.
                if (AppFlavor.isBasic()) {
                    Preferences.putString(context, PrefKeys.PREFS_NAME,
                            PrefKeys.AGENT_ID,
                            childJSONObject.getString("agentid"));
                    Preferences.putString(context, PrefKeys.PREFS_NAME,
                            PrefKeys.TOKEN,
                            childJSONObject.getString("token"));
                    Preferences.putString(context, PrefKeys.PREFS_NAME,
                            PrefKeys.USER_ID,
                            childJSONObject.getString("userid"));
                    Preferences.putString(context, PrefKeys.PREFS_NAME,
                            PrefKeys.EMAIL,
                            childJSONObject.getString("email"));
                    Preferences.putInt(context, PrefKeys.PREFS_NAME,
                            PrefKeys.HOME_SELFE_ID,
                            childJSONObject.getInt("homeselfeid"));
                }
                Gson gson1 = new GsonBuilder().create();
                // The same data object is mapped a second time, now for its questions list, which
                // LeadDao writes as one batch.
                leadQuestionArray = gson1.fromJson(
                        response.getJSONObject("data").toString(), LeadQuestionList
                        .class);
                LeadDao leadDao = new LeadDao(context);
                leadDao.applyBatch2(leadDao.buildOperations(leadQuestionArray.getQuestions()));
                // leaddescriptions must be present with all five texts, or the lookup throws and
                // the rest of the load is skipped, including the profile save.
                JSONObject leadDescriptions = response.getJSONObject("data").getJSONObject("leaddescriptions");
                Preferences.putString(context, PrefKeys.PREFS_NAME, PrefKeys.POPUP_TITLE, leadDescriptions.getString("popup_title"));
                Preferences.putString(context, PrefKeys.PREFS_NAME, PrefKeys.HOWLONG_QUESTION, leadDescriptions.getString("howlong_question"));
                Preferences.putString(context, PrefKeys.PREFS_NAME, PrefKeys.CHANGES_QUESTION, leadDescriptions.getString("changes_question"));
                Preferences.putString(context, PrefKeys.PREFS_NAME, PrefKeys.BILLVALUE_QUESTION, leadDescriptions.getString("billvalue_question"));
                Preferences.putString(context, PrefKeys.PREFS_NAME, PrefKeys.CURRENTVALUE_QUESTION, leadDescriptions.getString("currentvalue_question"));
                // parseInt throws if the AGENT_ID preference is not numeric, and the load then
                // ends in the catch.
                int value = Integer.parseInt(Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID));
                homeLead.setAgentId(value);
                // Agent type is refreshed only for a positive agent id, and if reading it throws,
                // the old AGENT_TYPE preference is removed instead. An agent object without
                // agenttype leaves the preference as it was.
                if (value > 0) {
                    try {
                        JSONObject agent = childJSONObject.getJSONObject("agent");
                        if(agent!=null && agent.has("agenttype"))
                        Preferences.putInt(context, PrefKeys.PREFS_NAME, PrefKeys.AGENT_TYPE,
                                agent.getInt("agenttype"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Preferences.remove(context, PrefKeys.PREFS_NAME, PrefKeys.AGENT_TYPE);
                    }
                }
                // The profile is built by hand from the top-level data fields, and every key read
                // here is required: a missing one throws, and nothing from this point on is saved.
                homeProfile = new HomeProfile();
                homeProfile.setUserId(childJSONObject.getInt("userid"));
                homeProfile.setAgentId(Integer.parseInt(Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID)));
                homeProfile.setMelsaRioId(childJSONObject.getInt("homeselfeid"));
                homeProfile.setAddressId(childJSONObject.getInt("addressid"));
                // The secondary note joins address1, city, state and zip in the form A, B, C-D.
                homeProfile.setSecondaryNote(childJSONObject.getString("address1") + ", " + childJSONObject.getString("city") + ", " + childJSONObject.getString("state") + "-" + childJSONObject.getString("zip"));
                homeProfile.setFirstName(childJSONObject.getString("firstname"));
                homeProfile.setLastName(childJSONObject.getString("lastname"));
                homeProfile.setEmail(childJSONObject.getString("email"));
                homeProfile.setStreetAddress(childJSONObject.getString("address1"));
                homeProfile.setCity(childJSONObject.getString("city"));
                homeProfile.setState(childJSONObject.getString("state"));
                homeProfile.setZip(childJSONObject.getString("zip"));
                homeProfile.setUtilityCompany(childJSONObject.getString("UtilityCompany"));
                homeProfile.setHomeType(childJSONObject.getString("hometype"));
                homeProfile.setBeds(childJSONObject.getString("beds"));
                homeProfile.setOccupants(childJSONObject.getString("occupants"));
                homeProfile.setSquareFeet(childJSONObject.getString("sqft"));
                homeProfile.setElectricBill(childJSONObject.getString("electricbill"));
                homeProfile.setGasBill(childJSONObject.getString("gasbill"));
                homeProfile.setWaterBill(childJSONObject.getString("waterbill"));
                homeProfile.setNeedSolar(childJSONObject.getString("needsolar"));
                homeProfile.setRating(childJSONObject.getInt("rating"));
                homeProfile.setEefReportUrl(childJSONObject.getString("eefreporturl"));
                // getString renders a JSON null as the text null, so null, 0 and empty all fall
                // back to Report Not Available.
                homeProfile.setRatingRemarks(!childJSONObject.getString("ratingremarks").contentEquals("null") && !childJSONObject.getString("ratingremarks").contentEquals("0") && childJSONObject.getString("ratingremarks").length() != 0 ? childJSONObject.getString("ratingremarks") : "Report Not Available");
                homeProfile.setRegistrationFlag(childJSONObject.getBoolean("isRegistrationComplete") ? 1 : 0);
                homeProfile.setQuestionnaireFlag(childJSONObject.getBoolean("isCompleteQuestionnaire") ? 1 : 0);
                homeProfile.setModifiedTime(createdTime);
                homeProfile.setCreatedTime(createdTime);
                homeProfile.setTertiaryNote(new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date(createdTime)));
                UserHomeDao melsaRioRepository = new UserHomeDao(context);
                melsaRioRepository.save(homeProfile);
                UserRepository userRepository = new UserRepository(context);
                userRepository.save(homeLead);
                // images is optional. A missing or non-array value skips image storage.
                if (childJSONObject.opt("images") instanceof JSONArray) {
                    JSONArray leads = childJSONObject.getJSONArray("images");
                    ImageDao imageDao = new ImageDao(context);
                    ArrayList<LeadItem> value2 = new ArrayList<>();
                    for (int i = 0; i < leads.length(); i++) {
                        JSONObject lead = leads.getJSONObject(i);
                        LeadItem model = new LeadItem();
                        // Image fields go into LeadItem's generic slots: rank is imageid, priority
                        // is imagetype, code is the full URL, note is the creation date, total is
                        // the agent id and level is the user id.
                        model.setRank(lead.getInt("imageid"));
                        // The label is the part after the last slash, so a/b/photo.jpg gives
                        // photo.jpg; a URL without a slash gives lastIndexOf -1, which keeps the
                        // whole string.
                        model.setLabel(lead.getString("imageurl").substring(lead.getString("imageurl").lastIndexOf('/') + 1, lead.getString("imageurl").length()));
                        model.setPriority(lead.getInt("imagetype"));
                        model.setStatus(lead.getBoolean("status") ? 1 : 0);
                        model.setCode(lead.getString("imageurl"));
                        model.setNote(lead.getString("createddate"));
                        // Both preferences are parsed again for every image, so USER_ID must also
                        // be numeric here.
                        model.setTotal(Integer.parseInt(Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID)));
                        model.setLevel(Integer.parseInt(Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.USER_ID)));
                        model.setModifiedTime(createdTime);
                        model.setCreatedTime(createdTime);
                        value2.add(model);
                    }
                    // All image rows go in one batch after the loop, so one bad entry stops the
                    // whole image write.
                    imageDao.applyBatch2(imageDao.buildOperations(value2));
                }

                // In the basic flavor, get throws when the agent key is absent, which ends in the
                // catch; a JSON null or an object without agentid skips to the cleanup below.
                if (AppFlavor.isBasic() && (childJSONObject.get("agent") instanceof JSONObject
                        && childJSONObject.getJSONObject("agent").has("agentid"))) {
                    // childJSONObject now points at the agent object, so every read below, images
                    // included, comes from it rather than from the top level.
                    childJSONObject = childJSONObject.getJSONObject("agent");
                    LeadDetails model = new LeadDetails();
                    // agentid goes to agentId, agenttype to agentType, adminflag to adminFlag and
                    // emailaddress to email. The checks and preference writes below read them back
                    // through those getters.
                    model.setAgentId(Integer.parseInt(childJSONObject.getString("agentid")));
                    model.setFirstName(childJSONObject.getString("firstname"));
                    model.setLastName(childJSONObject.getString("lastname"));
                    model.setAddress(childJSONObject.getString("contactaddress"));
                    model.setCity(childJSONObject.getString("contactcity"));
                    model.setState(childJSONObject.getString("contactstate"));
                    model.setZip(childJSONObject.getString("contactzip"));
                    model.setPhone(childJSONObject.getString("contactphoneno"));
                    model.setEmail(childJSONObject.getString("emailaddress"));
                    model.setLicenseNo(childJSONObject.getString("licenseno"));
                    model.setCompanyId(childJSONObject.getInt("companyid"));
                    model.setCompanyName(childJSONObject.getString("companyname"));
                    model.setSpecialityId(childJSONObject.getInt("specialityid"));
                    model.setAdminFlag(childJSONObject.getInt("adminflag"));
                    model.setAgentType(childJSONObject.getInt("agenttype"));
                    model.setPrimaryTrade(childJSONObject.getString("primarytrade"));
                    model.setSecondaryTrade(childJSONObject.getString("secondarytrade"));
                    model.setToken(childJSONObject.getString("token"));
                    model.setModifiedTime(createdTime);
                    model.setCreatedTime(createdTime);
                    model.setModifiedTime(createdTime);
                    model.setCreatedTime(createdTime);
                    // Agent images use the same mapping as the customer images, but total and
                    // level still come from preferences, where AGENT_ID has not yet been replaced
                    // by this agent's id.
                    if (childJSONObject.opt("images") instanceof JSONArray) {
                        JSONArray leads = childJSONObject.getJSONArray("images");
                        ImageDao imageDao = new ImageDao(context);
                        ArrayList<LeadItem> value2 = new ArrayList<>();
                        for (int i = 0; i < leads.length(); i++) {
                            JSONObject lead = leads.getJSONObject(i);
                            LeadItem leadDetailItem = new LeadItem();
                            leadDetailItem.setRank(lead.getInt("imageid"));
                            leadDetailItem.setLabel(lead.getString("imageurl").substring(lead.getString("imageurl").lastIndexOf('/') + 1, lead.getString("imageurl").length()));
                            leadDetailItem.setPriority(lead.getInt("imagetype"));
                            leadDetailItem.setStatus(lead.getBoolean("status") ? 1 : 0);
                            leadDetailItem.setCode(lead.getString("imageurl"));
                            leadDetailItem.setNote(lead.getString("createddate"));
                            leadDetailItem.setTotal(Integer.parseInt(Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID)));
                            leadDetailItem.setLevel(Integer.parseInt(Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.USER_ID)));
                            leadDetailItem.setModifiedTime(createdTime);
                            leadDetailItem.setCreatedTime(createdTime);
                            value2.add(leadDetailItem);
                        }
                        imageDao.applyBatch2(imageDao.buildOperations(value2));
                    }
                    // Ids 0 and -1 count as no agent: the record is not inserted and no
                    // preferences change, but the lead is still returned.
                    if (model.getAgentId() != 0 && model.getAgentId() != -1) {
                        AgentRepository leadsRepository = new AgentRepository(context);
                        leadsRepository.insert2(model);
                        // AGENT_ID is overwritten with the agent object's own id, AGENT_COUNT
                        // receives the admin flag and COMPANY receives the agent's email address.
                        Preferences.putString(context, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID, String.valueOf(model.getAgentId()));
                        Preferences.putInt(context, PrefKeys.PREFS_NAME, PrefKeys.AGENT_TYPE,
                                model.getAgentType());
                        Preferences.putInt(context, PrefKeys.PREFS_NAME, PrefKeys.AGENT_COUNT,
                                model.getAdminFlag());
                        Preferences.putString(context, PrefKeys.PREFS_NAME,
                                PrefKeys.COMPANY, model.getEmail());


                        return homeLead;
                    }
                    return homeLead;
                }
                // In the basic flavor with no usable agent object, AgentRepository.delete2 runs
                // and all four agent preferences are dropped, including the AGENT_ID written
                // above.
                if (AppFlavor.isBasic()) {
                    AgentRepository leadsRepository = new AgentRepository(context);
                    leadsRepository.delete2(null, null);
                    Preferences.remove(context, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID);
                    Preferences.remove(context, PrefKeys.PREFS_NAME, PrefKeys.AGENT_TYPE);
                    Preferences.remove(context, PrefKeys.PREFS_NAME, PrefKeys.AGENT_COUNT);
                    Preferences.remove(context, PrefKeys.PREFS_NAME, PrefKeys.COMPANY);
                }

                return homeLead;

            } else {
                // A status of 0 or below returns the server message as a String, so callers must
                // check the type of the result.
                message = response.getString("message");
                return message;
            }
        } catch (Exception ex) {
            // Every exception, including number parsing and DAO failures, is printed, logged and
            // passed to EdmApplication.logError under LoginService before control falls through to
            // the message return.
            ex.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<GetResponseUsingWS>>::||Method||<<getAuthenticatedCustomerData>>::||Error||->" + ex);
            EdmApplication.logError("LoginService", "parseResponse", ex.toString());
        }
        // Reached after any exception. The message is returned instead of a HomeLead. Writes
        // made before the failure are kept.
        return message;
    }

    @Override
    public Call<String> createCall(RestAPIs mResource,
                                   HashMap<String, String> params){
        // args must hold at least one entry; only args[0] is sent, as the second argument of
        // getProfile.
        final Call<String> call = mResource.getProfile(
                params, args[0]);
        // The request URL is logged at debug level, and the call is returned without being
        // executed.
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        return call;
    }
}

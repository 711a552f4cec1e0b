/*
 * Logs in with a username and password and stores the returned account in local tables and
 * preferences. createCall sends params; parseResponse maps the reply's data object to a HomeLead
 * with Gson and saves it through UserRepository. It then writes token, ids and email to
 * preferences, loads lead questions through LeadDao, saves popup texts, and stores image rows and
 * any nested agent. Preferences written early are read back by the later image loops, so the order
 * of steps matters. It returns the HomeLead, or the message string when statuscode is zero or
 * less; after an exception it logs and returns whatever lead holds at that point.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.AgentRepository;
import com.melsario.app.infrastructure.sqlite.dao.ImageDao;
import com.melsario.app.infrastructure.sqlite.dao.LeadDao;
import com.melsario.app.infrastructure.sqlite.dao.UserRepository;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.homeprofile.model.HomeLead;
import app.homeprofile.model.LeadDetails;
import app.homeprofile.model.LeadItem;
import app.homeprofile.model.LeadQuestionList;
import app.util.NetworkUtils;
import app.util.Preferences;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

import static app.util.PrefKeys.*;

public class UserLoginService implements ServiceRequest {

	private final HashMap<String, Object> params = new HashMap<>();

	/**
	 * strings[0] is the username and strings[1] the password; fewer than two elements throws.
	 * compact is always sent as 1.
	 */
	public UserLoginService(String[] strings) {
		params.put("username", strings[0]);
		params.put("password", strings[1]);
		params.put("compact", 1);
	}

	@Override
	public Object parseResponse(JSONObject jsonObject, Context context) {
		// Created up front so a HomeLead is still returned when parsing fails before Gson runs.
		HomeLead lead = new HomeLead();
		try {
			int statusCode = Integer.parseInt(jsonObject.getString("statuscode"));
			if (statusCode > 0) {
				long time = EdmApplication.getCurrentTime();

				JSONObject data = jsonObject.getJSONObject("data");

				GsonBuilder builder = new GsonBuilder();
				// Using Gson
				Gson gson = builder.create();
				// Gson fills HomeLead from the same data object that later steps read with
				// org.json.
				lead = gson.fromJson(jsonObject.getJSONObject("data").toString(), HomeLead.class);
				// extraNotes holds the login time as month/day/four-digit year in the device's
				// default locale.
				lead.setExtraNotes(new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date(time)));
				// Empty or missing remarks become the literal text "null".
				if (lead.getRatingRemarks() == null || lead.getRatingRemarks().length() == 0)
					lead.setRatingRemarks("null");

				// User ids 0 and -1 mean no account, which skips saving the user, all preference
				// writes here, questions and customer data.
				if (lead.getUserId() != 0 && lead.getUserId() != -1) {
					// In both branches the id returned by UserRepository.save becomes the stored
					// user id.
					if (NetworkUtils.getStoredUserId() != 0 && NetworkUtils.getStoredUserId() != -1) {
						NetworkUtils.setStoredUserId(NetworkUtils.getStoredUserId());
						NetworkUtils.setStoredUserId(new UserRepository(context).save(lead));
					}
					else {
						if (lead.getUserId() != -1) {
							lead.setPriority(lead.getUserId());
						}

						NetworkUtils.setStoredUserId(new UserRepository(context).save(lead));

						Log.w("ErrorTracker", "useriDLogin" + NetworkUtils.getStoredUserId());
					}

					Preferences.put(context, PREFS_NAME, KEY_TOKEN, lead.getToken());
					Preferences.put(context, PREFS_NAME, KEY_USER_ID, String.valueOf(lead.getUserId()));
					Preferences.put(context, PREFS_NAME, KEY_AGENT_ID, String.valueOf(lead.getAgentId()));
					Preferences.put(context, PREFS_NAME, KEY_EMAIL, lead.getEmail());
					// The value is read straight from the raw data as an int and throws if absent.
					Preferences.put(context, PREFS_NAME, KEY_MELSARIO_ID, jsonObject.getJSONObject("data").getInt("homeselfeid"));

					GsonBuilder stringLdBuilder = new GsonBuilder();
					// Using Gson
					Gson stringLdGson = stringLdBuilder.create();
					// Using Gson
					LeadQuestionList list = stringLdGson.fromJson(jsonObject.getJSONObject("data").toString(), LeadQuestionList.class);

					LeadDao leadDao = new LeadDao(context);
					leadDao.applyBatch2(leadDao.buildOperations(list.getQuestions()));

					// leaddescriptions is required; if it is missing, the remaining steps,
					// including customer data, images and agent, are skipped by the exception.
					JSONObject keyObj = jsonObject.getJSONObject("data").getJSONObject("leaddescriptions");
					Preferences.put(context, PREFS_NAME, KEY_POPUP_TITLE, keyObj.getString("popup_title"));
					Preferences.put(context, PREFS_NAME, KEY_HOWLONG_QUESTION, keyObj.getString("howlong_question"));
					Preferences.put(context, PREFS_NAME, KEY_CHANGES_QUESTION, keyObj.getString("changes_question"));
					Preferences.put(context, PREFS_NAME, KEY_BILLVALUE_QUESTION, keyObj.getString("billvalue_question"));
					Preferences.put(context, PREFS_NAME, KEY_CURRENTVALUE_QUESTION, keyObj.getString("currentvalue_question"));

					EdmApplication.insertCustomerData(data, time);
				}

				// Runs whether or not the user block ran; data.get throws if the "images" key is
				// absent.
				if (data.get("images") instanceof JSONArray) {
					JSONArray array = data.getJSONArray("images");
					ImageDao imageDao = new ImageDao(context);
					ArrayList<LeadItem> items = new ArrayList<>();
					for (int i = 0; i < array.length(); i++) {
						LeadItem item = new LeadItem();
						item.setRank(array.getJSONObject(i).getInt("imageid"));
						item.setLabel(array.getJSONObject(i).getString("imageurl").substring(array.getJSONObject(i).getString("imageurl").lastIndexOf('/') + 1, array.getJSONObject(i).getString("imageurl").length()));
						item.setPriority(array.getJSONObject(i).getInt("imagetype"));
						item.setStatus(array.getJSONObject(i).getBoolean("status") ? 1 : 0);
						item.setCode(array.getJSONObject(i).getString("imageurl"));
						item.setNote(array.getJSONObject(i).getString("createddate"));
						// Total and level come from preferences, so if the user block was skipped,
						// these values come from an earlier login or the parse fails.
						item.setTotal(Integer.parseInt(Preferences.get(context, PREFS_NAME, KEY_AGENT_ID)));
						item.setLevel(Integer.parseInt(Preferences.get(context, PREFS_NAME, KEY_USER_ID)));
						item.setModifiedTime(time);
						item.setCreatedTime(time);

						items.add(item);
					}
					imageDao.applyBatch2(imageDao.buildOperations(items));
				}

				// The nested agent is optional and is processed only when it is an object that has
				// agentid.
				if (data.get("agent") instanceof JSONObject) {
					if (data.getJSONObject("agent").has("agentid")) {
						JSONObject agentObj = data.getJSONObject("agent");
						LeadDetails details = new LeadDetails();
						details.setAgentId(Integer.parseInt(agentObj.getString("agentid")));
						details.setFirstName(agentObj.getString("firstname"));
						details.setLastName(agentObj.getString("lastname"));
						details.setAddress(agentObj.getString("contactaddress"));
						details.setCity(agentObj.getString("contactcity"));
						details.setState(agentObj.getString("contactstate"));
						details.setZip(agentObj.getString("contactzip"));
						details.setPhone(agentObj.getString("contactphoneno"));
						details.setEmail(agentObj.getString("emailaddress"));
						details.setLicenseNo(agentObj.getString("licenseno"));
						details.setCompanyId(agentObj.getInt("companyid"));
						details.setSpecialityId(agentObj.getInt("specialityid"));
						details.setAdminFlag(agentObj.getInt("adminflag"));
						details.setAgentType(agentObj.getInt("agenttype"));
						details.setPrimaryTrade(agentObj.getString("primarytrade"));
						details.setSecondaryTrade(agentObj.getString("secondarytrade"));
						details.setToken(agentObj.getString("token"));
						details.setModifiedTime(time);
						details.setCreatedTime(time);
						details.setModifiedTime(time);
						details.setCreatedTime(time);

						// The agent's own images use the same mapping as the top-level list.
						if (agentObj.get("images") instanceof JSONArray) {
							JSONArray array = agentObj.getJSONArray("images");
							ImageDao imageDao = new ImageDao(context);
							ArrayList<LeadItem> items = new ArrayList<>();
							for (int i = 0; i < array.length(); i++) {
								LeadItem item = new LeadItem();
								item.setRank(array.getJSONObject(i).getInt("imageid"));
								item.setLabel(array.getJSONObject(i).getString("imageurl").substring(array.getJSONObject(i).getString("imageurl").lastIndexOf('/') + 1, array.getJSONObject(i).getString("imageurl").length()));
								item.setPriority(array.getJSONObject(i).getInt("imagetype"));
								item.setStatus(array.getJSONObject(i).getBoolean("status") ? 1 : 0);
								item.setCode(array.getJSONObject(i).getString("imageurl"));
								item.setNote(array.getJSONObject(i).getString("createddate"));
								item.setTotal(Integer.parseInt(Preferences.get(context, PREFS_NAME, KEY_AGENT_ID)));
								item.setLevel(Integer.parseInt(Preferences.get(context, PREFS_NAME, KEY_USER_ID)));
								item.setModifiedTime(time);
								item.setCreatedTime(time);

								items.add(item);
							}
							imageDao.applyBatch2(imageDao.buildOperations(items));
						}

						//Data Insertion
						if (details.getAgentId() != 0 && details.getAgentId() != -1) {
							// This path inserts without checking for an existing row with the same
							// agent id.
							new AgentRepository(context).insert2(details);
							Preferences.put(context, PREFS_NAME, KEY_AGENT_ID, String.valueOf(details.getAgentId()));
							// The ranking key stores the agent type, the count key stores the
							// admin flag, and the company key stores the email, just as the code
							// assigns them.
							Preferences.put(context, PREFS_NAME, KEY_RANKING, details.getAgentType());
							Preferences.put(context, PREFS_NAME, KEY_COUNT, details.getAdminFlag());
							Preferences.put(context, PREFS_NAME, KEY_COMPANY, details.getEmail());
						}
					}
				}

			} else {
				// A zero or negative statuscode returns the server's message as a String.
				return jsonObject.getString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.w("ErrorTracker", "||Class||<<GetResponseUsingWS>>::||Method||<<getAuthenticatedCustomerData>>::||Error||->" + e);
			EdmApplication.logError("LoginService", "parseResponse", e.toString());
		}
		// Returned both on success and after a caught exception, so a partly filled lead can come
		// back.
		return lead;
	}

	@Override
	public Call<String> createCall(RestAPIs service, HashMap<String, String> requestHeader) {
		// Building the Call does not send it; the caller executes it.
		Call<String> call = service.userLogin(requestHeader, params);
		Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
		// the password is masked before the parameters are logged
		HashMap<String, Object> loggedParams = new HashMap<>(params);
		loggedParams.put("password", "****");
		Log.d("Request\u00a0Params:", ":" + new JSONObject(loggedParams).toString());
		return call;
	}
}

/*
 * Sends an order id to the login endpoint and turns the JSON reply into a LeadDetails record for
 * the agent, storing side data along the way. createCall builds the request from params, and
 * parseResponse reads the reply. On success, parseResponse copies the agent fields, saves the
 * agent id in preferences, writes the image list in one batch through ImageDao, then inserts or
 * updates the agent row and sets the NetworkUtils stored user id. The return type depends on the
 * outcome: LeadDetails on success, the whole reply JSONObject when the authentication status is
 * not 1, the message string when statuscode is zero or less, and the exception text on any error,
 * so callers must check the type.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.AgentRepository;
import com.melsario.app.infrastructure.sqlite.dao.ImageDao;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.ArrayList;
import java.util.HashMap;

import app.homeprofile.model.LeadDetails;
import app.homeprofile.model.LeadItem;
import app.util.NetworkUtils;
import app.util.Preferences;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

import static app.util.PrefKeys.*;

public class LoginViaOrderIdService implements ServiceRequest {

	/**
	 * Filled once by the constructor and reused by each createCall.
	 */
	HashMap<String, Object> params = new HashMap<>();

	/**
	 * Only strings[0] is read; an empty array throws ArrayIndexOutOfBoundsException.
	 */
	public LoginViaOrderIdService(String[] strings) {
		params.put("order_id", strings[0]);
	}

	@Override
	public Object parseResponse(JSONObject jsonObject, Context context) {
		LeadDetails details = new LeadDetails();
		try {
			// statuscode arrives as a string; a non-numeric value throws NumberFormatException,
			// which the catch below turns into returned text.
			int statusCode = Integer.parseInt(jsonObject.getString("statuscode"));
			if (statusCode > 0) {
				// One timestamp is taken so the details and every image row carry the same created
				// and modified time.
				long time = EdmApplication.getCurrentTime();
				JSONObject data = jsonObject.getJSONObject("data");

				if (data.getJSONObject("authenticationstatus").getInt("status") == 1) {
					// getString and getInt throw on a missing key, so every field read here is
					// required and any gap ends in the catch block.
					details.setAgentId(Integer.parseInt(data.getString("agentid")));
					details.setFirstName(data.getString("firstname"));
					details.setLastName(data.getString("lastname"));
					details.setAddress(data.getString("contactaddress"));
					details.setCity(data.getString("contactcity"));
					details.setState(data.getString("contactstate"));
					details.setZip(data.getString("contactzip"));
					details.setPhone(data.getString("contactphoneno"));
					details.setEmail(data.getString("emailaddress"));
					details.setLicenseNo(data.getString("licenseno"));
					details.setCompanyId(data.getInt("companyid"));
					details.setSpecialityId(data.getInt("specialityid"));
					details.setAdminFlag(data.getInt("adminflag"));
					details.setAgentType(data.getInt("agenttype"));
					details.setPrimaryTrade(data.getString("primarytrade"));
					details.setSecondaryTrade(data.getString("secondarytrade"));
					details.setToken(data.getString("token"));
					details.setWebsiteUrl(data.getString("websiteurl"));
					details.setCompanyName(data.getString("companyname"));
					details.setShareUrl(data.getString("shareurl"));
					details.setModifiedTime(time);
					details.setCreatedTime(time);

					// The featured video is optional. featuredVideoId keeps the last path segment; split
					// drops trailing empty parts, so "v/abc/" gives "abc".
					if (data.has("featuredvideo") && data.get("featuredvideo") instanceof JSONObject) {
						String url = data.getJSONObject("featuredvideo").getString("url");
						String[] str = url.split("/");
						details.setFeaturedVideoId(str[str.length - 1]);
						details.setVideoThumbUrl(data.getJSONObject("featuredvideo").getString("url1"));
					}

					// The agent id is saved before the image loop because each image row reads it
					// back from preferences for its total.
					Preferences.put(context, PREFS_NAME, KEY_AGENT_ID, String.valueOf(details.getAgentId()));

					if (data.get("images") instanceof JSONArray) {
						JSONArray array = data.getJSONArray("images");
						ImageDao imageDao = new ImageDao(context);
						ArrayList<LeadItem> items = new ArrayList<>();

						for (int i = 0; i < array.length(); i++) {
							LeadItem item = new LeadItem();
							item.setRank(array.getJSONObject(i).getInt("imageid"));
							// The label is the text after the last '/', so "a/b/c.jpg" gives
							// "c.jpg"; with no slash lastIndexOf returns -1 and the whole URL is
							// kept.
							item.setLabel(array.getJSONObject(i).getString("imageurl").substring(array.getJSONObject(i).getString("imageurl").lastIndexOf('/') + 1, array.getJSONObject(i).getString("imageurl").length()));
							item.setPriority(array.getJSONObject(i).getInt("imagetype"));
							item.setStatus(array.getJSONObject(i).getBoolean("status") ? 1 : 0);
							item.setCode(array.getJSONObject(i).getString("imageurl"));
							item.setNote(array.getJSONObject(i).getString("createddate"));
							item.setTotal(Integer.parseInt(Preferences.get(context, PREFS_NAME, KEY_AGENT_ID)));
							// A userid of zero or less is stored as 0, so -5 becomes 0 and 7 stays
							// 7.
							item.setLevel(array.getJSONObject(i).getInt("userid") > 0 ? array.getJSONObject(i).getInt("userid") : 0);
							item.setModifiedTime(time);
							item.setCreatedTime(time);

							items.add(item);
						}
						// Rows are written only after the whole array is read, so a bad entry
						// mid-loop means no image rows are written.
						imageDao.applyBatch2(imageDao.buildOperations(items));
					}

					details.setModifiedTime(time);
					details.setCreatedTime(time);
					//Data Insertion
					if (details.getAgentId() != 0 && details.getAgentId() != -1) {
						AgentRepository agentRepository = new AgentRepository(context);
						// A row already stored with this agent_id is updated; otherwise a new row is
						// inserted.
						if (agentRepository.findByAgentId(String.valueOf(details.getAgentId())) != null)
							agentRepository.update2(details, "agent_id=?", new String[]{String.valueOf(details.getAgentId())});
						else
							agentRepository.insert2(details);
						// The stored user id is set to the agent id on this login path.
						NetworkUtils.setStoredUserId(details.getAgentId());
					}
				} else
					return jsonObject;

			} else {
				// A zero or negative statuscode returns the server's message as a String instead
				// of details.
				return jsonObject.getString("message");
			}
		} catch (Exception e) {
			// Errors are logged, and the error text is returned in place of the details.
			e.printStackTrace();
			Log.w("ErrorTracker", "||Class||<<LoginViaOrderIDService>>::||Method||<<getesponse>>::||Error||->" + e);
			EdmApplication.logError("LoginViaOrderIDService", "parseResponse", e.toString());
			return e.toString();
		}

		// Reached only after authentication succeeded and every field parsed.
		return details;
	}

	@Override
	public Call<String> createCall(RestAPIs service, HashMap<String, String> requestHeader) {
		// Building the Call does not send it; the caller executes it.
		Call<String> call = service.loginViaOrderID(requestHeader, params);
		Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
		Log.d("Request\u00a0Params:", ":" + new JSONObject(params).toString());
		return call;
	}
}

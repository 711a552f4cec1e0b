/*
 * Reads the social-account list reply and mirrors it into local storage for the agent saved in
 * preferences, then returns the reply's data array. Stored accounts for that agent are deleted
 * first. Each entry is then mapped by its name to an account row for Facebook, Twitter, Instagram
 * or Email and upserted, and any other name is skipped. A Facebook entry also writes a page row,
 * whose returned id links the account to it. createCall only builds the getSocial request from the
 * first option and logs its URL.
 */
package app.webservice.social;

import android.content.Context;
import android.util.Log;

import app.homeprofile.model.Profile;
import app.homeprofile.model.Notification2;
import app.util.PrefKeys;
import app.util.Preferences;
import app.webservice.response.ServiceRequest;

import com.melsario.app.infrastructure.sqlite.dao.PageStore;
import com.melsario.app.infrastructure.sqlite.dao.SocialAccountStore;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Parses the social account list and stores the accounts locally.
 */
public class SocialListParser implements ServiceRequest {
    private final String[] options;

    public SocialListParser(String[] options) {
        this.options = options;
    }

    @Override
    public Object parseResponse(JSONObject obj, Context context) {
        try {
            // statuscode arrives as a string and is parsed. A non-numeric value throws and ends in
            // the catch below.
            int statusCode = Integer.parseInt(obj.getString("statuscode"));
            // A zero or negative status returns the server's message string, and nothing local is
            // touched.
            if (statusCode > 0) {
                // A success with null data returns an empty array and keeps the stored accounts. A
                // success with data clears them first.
                if (!obj.isNull("data")) {
                    JSONArray profiles = obj.getJSONArray("data");
                    SocialAccountStore store = new SocialAccountStore(context);
                    // The agent id comes from preferences, not from the reply, and must parse as
                    // an int or the catch returns the raw reply.
                    String agentId = Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID);
                    // Clearing before the loop means an account absent from this reply is gone
                    // afterwards. An exception midway leaves only the entries already upserted.
                    store.deleteByAgent(Integer.parseInt(agentId));
                    for (int i = 0; i < profiles.length(); i++) {
                        JSONObject profile = profiles.getJSONObject(i);
                        // Names match exactly and case-sensitively. An unmatched name leaves
                        // account null, so the entry is skipped at the check below.
                        String name = profile.getString("name");
                        Notification2 account = null;
                        if (name.contentEquals("Facebook")) {
                            PageStore pageStore = new PageStore(context);
                            // Every stored page is cleared each time a Facebook entry is seen, so
                            // after the loop only the last Facebook entry's page remains.
                            pageStore.deleteAll();
                            // Keys are passed in the order pkey1, param3, param2, param1, param4,
                            // param5, pkey3, pkey2, then 1. Reordering them changes which Profile
                            // field each value lands in.
                            Profile fbProfile = new Profile(
                                    profile.getString("pkey1"),
                                    profile.getString("param3"),
                                    profile.getString("param2"),
                                    profile.getString("param1"),
                                    profile.getString("param4"),
                                    profile.getString("param5"),
                                    profile.getString("pkey3"),
                                    profile.getString("pkey2"),
                                    1
                            );
                            // The Facebook account links to the page row through this id, which is
                            // narrowed to int in pageId (page_id).
                            long id = pageStore.upsert(fbProfile);
                            account = new Notification2();
                            account.setAgentId(profile.getInt("agentid"));
                            account.setSocialType(Notification2.SocialNetwork.FACEBOOK.code);
                            // isactive is read as a boolean and stored as 1 or 0, as in every
                            // branch, while postnews stays a boolean.
                            account.setEnabled(profile.getBoolean("isactive") ? 1 : 0);
                            account.setPageId((int) id);
                            account.setAuthToken(profile.getString("pkey2"));
                            account.setUserId(profile.getString("pkey3"));
                            // Every recognised entry must carry postblog, postnews, postscount,
                            // autoleadgen and asmsetupstatus. A missing key throws, and the whole
                            // parse returns the raw reply.
                            account.setPostBlog(profile.getInt("postblog"));
                            account.setPostCount(profile.getInt("postscount"));
                            account.setPostNews(profile.getBoolean("postnews"));
                            account.setAutoLeadGen(profile.getInt("autoleadgen"));
                            account.setAsmSetupStatus(profile.getInt("asmsetupstatus"));
                        } else if (name.contentEquals("Twitter")) {
                            // Twitter takes param1 to param4 from the reply, with a zero int and
                            // two zero longs in between. Instagram below is the same except it
                            // passes an empty string where Twitter passes param4.
                            account = new Notification2(
                                    profile.getInt("agentid"),
                                    profile.getBoolean("isactive") ? 1 : 0,
                                    Notification2.SocialNetwork.TWITTER.code,
                                    profile.getString("param1"),
                                    profile.getString("param2"),
                                    profile.getString("param3"),
                                    0,
                                    profile.getString("param4"),
                                    (long) 0, (long) 0,
                                    profile.getInt("postblog"),
                                    profile.getBoolean("postnews"),
                                    profile.getInt("postscount"),
                                    profile.getInt("autoleadgen"),
                                    profile.getInt("asmsetupstatus")
                            );
                        } else if (name.contentEquals("Instagram")) {
                            account = new Notification2(
                                    profile.getInt("agentid"),
                                    profile.getBoolean("isactive") ? 1 : 0,
                                    Notification2.SocialNetwork.INSTAGRAM.code,
                                    profile.getString("param1"),
                                    profile.getString("param2"),
                                    profile.getString("param3"),
                                    0,
                                    "",
                                    (long) 0, (long) 0,
                                    profile.getInt("postblog"),
                                    profile.getBoolean("postnews"),
                                    profile.getInt("postscount"),
                                    profile.getInt("autoleadgen"),
                                    profile.getInt("asmsetupstatus")
                            );
                        } else if (name.contentEquals("Email")) {
                            // Email carries no credentials: empty strings and zeros fill those
                            // positions. Only the agent, active flag and posting settings come
                            // from the reply.
                            account = new Notification2(
                                    profile.getInt("agentid"),
                                    profile.getBoolean("isactive") ? 1 : 0,
                                    Notification2.SocialNetwork.EMAIL.code,
                                    "", "", "", 0, "", (long) 0, (long) 0,
                                    profile.getInt("postblog"),
                                    profile.getBoolean("postnews"),
                                    profile.getInt("postscount"),
                                    profile.getInt("autoleadgen"),
                                    profile.getInt("asmsetupstatus")
                            );
                        }
                        if (account != null) {
                            store.upsert(account);
                        }
                    }
                    // Returns the data array as received, not the stored rows.
                    return profiles;
                } else {
                    return new JSONArray();
                }
            } else {
                return obj.getString("message");
            }
        } catch (Exception e) {
            // Any failure, including JSON or number parsing, returns the original reply object.
            // Callers can therefore get a JSONArray, a String or a JSONObject.
            e.printStackTrace();
            return obj;
        }
    }

    @Override
    public Call<String> createCall(RestAPIs retrofit, HashMap<String, String> headers) {
        Call<String> call = retrofit.getSocial(headers, options[0]);
        String reqUrl = call.request().url().toString();
        // The URL is read from the built request before it runs, for debug logging only.
        Log.d("Request\u00a0URL:", ":" + reqUrl);
        return call;
    }
}

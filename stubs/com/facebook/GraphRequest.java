// Stand-in for the Facebook SDK's GraphRequest: a local Graph that answers /me, /me/accounts and /me/permissions from the test user and the pages it holds.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    /** The local test user that every login signs in (settings facebook.user.id, .name, .email). */
    static final String USER_NAME = System.getProperty("facebook.user.name", "Test User");
    public static final String TEST_USER_ID = System.getProperty("facebook.user.id", String.valueOf(100000000000000L + (USER_NAME.hashCode() & 0x3fffffff)));
    private static final String GRAPH_URL = System.getProperty("facebook.graph.url", "https://graph.facebook.com");
    private static final JSONArray pages = new JSONArray();

    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                JSONObject object = null;
                try {
                    object = new JSONObject(response.getRawResponse());
                    if (object.has("error")) object = null;
                } catch (JSONException e) {
                }
                if (callback != null) callback.onCompleted(object, response);
            }
        });
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(accessToken, graphPath, null, HttpMethod.GET, callback);
    }

    /** Adds a page that the test user manages (the real ones live at Facebook; runs and tests give them here). */
    public static void addTestPage(String id, String name, String category, boolean canPost) throws JSONException {
        pages.put(new JSONObject().put("id", id).put("name", name).put("category", category).put("can_post", canPost)
                .put("access_token", Long.toHexString(new Random().nextLong()))
                .put("picture", picture(id)));
    }

    /** Removes the pages that tests added (one sandbox keeps them for every test class after). */
    public static void clearTestPages() {
        while (pages.length() > 0) pages.remove(0);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        final GraphResponse response = new GraphResponse(answer());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onCompleted(response);
            }
        });
    }

    private String answer() {
        try {
            if (accessToken == null || accessToken.isExpired() || !TEST_USER_ID.equals(accessToken.getUserId())) {
                return error("An active access token must be used to query information about the current user.");
            }
            String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
            if (path.equals("me") && httpMethod == HttpMethod.GET) {
                String[] names = USER_NAME.split(" ", 2);
                JSONObject me = new JSONObject().put("id", TEST_USER_ID).put("name", USER_NAME).put("first_name", names[0])
                        .put("last_name", names.length > 1 ? names[1] : "")
                        .put("email", System.getProperty("facebook.user.email", USER_NAME.replace(' ', '.').toLowerCase() + "@example.com"))
                        .put("picture", picture(TEST_USER_ID));
                return select(me).toString();
            }
            if (path.equals("me/accounts") && httpMethod == HttpMethod.GET) {
                JSONArray data = new JSONArray();
                int limit = Integer.parseInt(parameters.getString("limit", "25"));
                if (accessToken.getPermissions().contains("manage_pages")) {
                    for (int i = 0; i < pages.length() && i < limit; i++) data.put(select(pages.getJSONObject(i)));
                }
                return new JSONObject().put("data", data).toString();
            }
            if (path.equals("me/permissions") && httpMethod == HttpMethod.DELETE) {
                accessToken.getPermissions().clear();
                return new JSONObject().put("success", true).toString();
            }
            return error("Unsupported " + httpMethod + " request: " + graphPath);
        } catch (JSONException e) {
            return error(e.toString());
        }
    }

    /** Keeps the fields asked for in "fields" (and the id), as the Graph does. */
    private JSONObject select(JSONObject object) throws JSONException {
        String fields = parameters.getString("fields");
        if (fields == null) return object;
        JSONObject selected = new JSONObject().put("id", object.get("id"));
        for (String field : fields.split(",")) {
            String name = field.trim().split("\\.")[0];
            if (object.has(name)) selected.put(name, object.get(name));
        }
        return selected;
    }

    private static JSONObject picture(String id) throws JSONException {
        return new JSONObject().put("data", new JSONObject().put("url", GRAPH_URL + "/" + id + "/picture?height=480&width=480"));
    }

    private static String error(String message) {
        try {
            return new JSONObject().put("error", new JSONObject().put("message", message)).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}

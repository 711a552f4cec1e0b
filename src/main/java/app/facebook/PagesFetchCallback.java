/*
 * Turns the profile and page JSON into a list of Profile entries for the helper's page selection
 * dialog, with the user's own timeline first and each managed page after it. Login errors and
 * cancels all reach the marketing listener as cancels.
 */
package app.facebook;

import app.homeprofile.model.Profile;

import com.facebook.AccessToken;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PagesFetchCallback implements FacebookManager.PagesListener {
    final FacebookMarketingHelper owner;

    PagesFetchCallback(FacebookMarketingHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionsGranted() {
        owner.listener.onCancel();
    }

    @Override
    public void onPagesLoaded(JSONObject meData, JSONArray accountsData, Set<String> permissions) {
        try {
            ArrayList<Profile> pages = new ArrayList<>();
            // Profile fields carry Facebook values as mapped here: first name holds the name,
            // company the picture URL, identifier and city the Graph id, and email address and zip
            // code the user's access token (restoreSession rebuilds the token from zip code).
            Profile facebookProfile = new Profile();
            facebookProfile.setScore(1);
            facebookProfile.setFirstName(meData.getString("name"));
            facebookProfile.setPhone("My Timeline");
            facebookProfile.setEmailAddress(AccessToken.getCurrentAccessToken().getToken());
            facebookProfile.setLastName("");
            facebookProfile.setIdentifier(meData.getString("id"));
            facebookProfile.setCompany(meData.getJSONObject("picture").getJSONObject("data").getString("url"));
            facebookProfile.setZipCode(AccessToken.getCurrentAccessToken().getToken());
            facebookProfile.setCity(meData.getString("id"));
            pages.add(facebookProfile);

            // Pages are added only when the array is non-empty and both page permissions were
            // granted; the null array from MeRequestCallback leaves only the timeline entry.
            if (accountsData != null && accountsData.length() > 0 && permissions.contains("manage_pages") &&
                    permissions.contains("publish_pages")) {
                for (int i = 0; i < accountsData.length(); i++) {
                    JSONObject jsonObj = accountsData.getJSONObject(i);
                    // id, name and access_token are required and throw if absent; a missing
                    // category, picture or can_post falls back to "", "" and 0.
                    pages.add(new Profile(jsonObj.getString("id"),
                            jsonObj.getString("name"),
                            "",
                            jsonObj.getString("access_token"),
                            jsonObj.optString("category", ""),
                            pictureUrl(jsonObj),
                            meData.getString("id"),
                            AccessToken.getCurrentAccessToken().getToken(),
                            jsonObj.optBoolean("can_post") ? 1 : 0));
                }
            }
            // 0 is the index of the timeline entry, which is always first in the list.
            owner.showPagesDialog(pages, 0);

        } catch (JSONException e) {
            // A missing required JSON field abandons the whole list, and the flow is cancelled.
            e.printStackTrace();
            owner.listener.onCancel();
        }

    }

    /**
     * Reads picture.data.url without throwing; any missing level yields "", for example
     * {"picture":{}} returns "".
     */
    private static String pictureUrl(JSONObject obj) {
        JSONObject picture = obj.optJSONObject("picture");
        JSONObject data = picture != null ? picture.optJSONObject("data") : null;
        return data != null ? data.optString("url", "") : "";
    }

    @Override
    public void onCancel() {

        owner.listener.onCancel();
    }
}

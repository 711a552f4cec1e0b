/*
 * Turns the Facebook listener's callbacks into account choices for the social marketing fragment.
 * A permission grant or a cancel makes the owner reload its social state, while a pages result
 * becomes a list of Profile entries handed to the owner's account chooser. The user's own timeline
 * is always the first entry, and one entry per page follows when both page permissions were
 * granted. Each entry reads the current access token as it is built, so a token must already
 * exist.
 */
package com.melsario.re.view.social;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.homeprofile.model.Profile;
import app.facebook.FacebookManager;

class AccountsCallback implements FacebookManager.PagesListener {

    final SocialMarketingFragment owner;

    AccountsCallback(SocialMarketingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionsGranted() {
        owner.loadSocialState();
    }

    @Override
    public void onPagesLoaded(JSONObject myTimeline, JSONArray accounts,
                              Set<String> mPermissions) {
        try {

            ArrayList<Profile> mFacebookPages = new ArrayList<Profile>();
            Profile localFBUser = new Profile();
            localFBUser.setScore(1);
            localFBUser.setFirstName(myTimeline.getString("name"));
            localFBUser.setPhone("My Timeline");
            localFBUser.setEmailAddress(com.facebook.AccessToken.getCurrentAccessToken().getToken());
            localFBUser.setLastName("");
            localFBUser.setIdentifier(myTimeline.getString("id"));
            localFBUser.setCompany(myTimeline.getJSONObject("picture")
                    .getJSONObject("data").getString("url"));
            localFBUser.setZipCode(com.facebook.AccessToken.getCurrentAccessToken().getToken());
            localFBUser.setCity(myTimeline.getString("id"));
            mFacebookPages.add(localFBUser);

            // Pages are added only when the account list is non-empty and both manage_pages and
            // publish_pages were granted; otherwise the chooser shows the timeline entry alone.
            if (accounts != null && accounts.length() > 0
                    && mPermissions.contains("manage_pages")
                    && mPermissions.contains("publish_pages")) {

                for (int i = 0; i < accounts.length(); i++) {
                    JSONObject page = accounts.getJSONObject(i);
                    // If any page lacks one of these keys, a JSONException is thrown and caught
                    // below, so the whole list is dropped and the chooser never opens.
                    Profile pageFB = new Profile(
                            page.getString("id"),
                            page.getString("name"),
                            "",
                            page.getString("access_token"),
                            page.getString("category"),
                            page.getJSONObject("picture")
                                    .getJSONObject("data")
                                    .getString("url"),
                            myTimeline.getString("id"), com.facebook.AccessToken.getCurrentAccessToken().getToken(),
                            page.getBoolean("can_post") ? 1 : 0);

                    mFacebookPages.add(pageFB);

                }
            }
            owner.showAccountChooser(mFacebookPages, 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel() {
        owner.loadSocialState();
    }
}

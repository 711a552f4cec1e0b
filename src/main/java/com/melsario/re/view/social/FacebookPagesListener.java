/*
 * Turns the result of a Facebook pages request into a list of profiles for the fragment's contact
 * picker. When the JSON parses, the first entry describes the user's own timeline, and page
 * entries follow only when the array is non-empty and both page permissions were granted. A JSON
 * error, a cancel and a permission grant all set the Facebook switch to off, with its listeners
 * detached so the change fires no handler.
 */
package com.melsario.re.view.social;

import java.util.ArrayList;
import java.util.Set;

import app.facebook.FacebookManager;
import app.homeprofile.model.Profile;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FacebookPagesListener implements FacebookManager.PagesListener
{
    final SocialFragment fragment;
    
    FacebookPagesListener(final SocialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionsGranted() {
        this.fragment.detachSwitchListeners();
        // The switch is set off here rather than on; only onPagesLoaded leads on to the picker.
        this.fragment.facebookSwitch.setChecked(false);
        this.fragment.attachSwitchListeners();
    }

    @Override
    public void onPagesLoaded(final JSONObject jsonObject, final JSONArray jsonArray, final Set<String> set) {
        try {
            final ArrayList<Profile> list = new ArrayList<Profile>();
            final Profile profile = new Profile();
            // The timeline entry reuses Profile fields as carriers: the user's access token goes
            // into both email address and zip code, the picture URL into company, and the user id
            // into identifier and city.
            profile.setScore(1);
            profile.setFirstName(jsonObject.getString("name"));
            profile.setPhone("My Timeline");
            profile.setEmailAddress(com.facebook.AccessToken.getCurrentAccessToken().getToken());
            profile.setLastName("");
            profile.setIdentifier(jsonObject.getString("id"));
            profile.setCompany(jsonObject.getJSONObject("picture").getJSONObject("data").getString("url"));
            profile.setZipCode(com.facebook.AccessToken.getCurrentAccessToken().getToken());
            profile.setCity(jsonObject.getString("id"));
            list.add(profile);
            // Pages are added only when both manage_pages and publish_pages are in the granted
            // set; otherwise the picker shows the timeline entry alone.
            if (jsonArray != null && jsonArray.length() > 0 && set.contains("manage_pages") && set.contains("publish_pages")) {
                for (int i = 0; i < jsonArray.length(); ++i) {
                    final JSONObject pageObject = jsonArray.getJSONObject(i);
                    // Each page carries its own access token plus the user's id and token, and
                    // can_post becomes 1 or 0 for the last argument.
                    list.add(new Profile(pageObject.getString("id"), pageObject.getString("name"), "", pageObject.getString("access_token"), pageObject.getString("category"), pageObject.getJSONObject("picture").getJSONObject("data").getString("url"), jsonObject.getString("id"), com.facebook.AccessToken.getCurrentAccessToken().getToken(), pageObject.getBoolean("can_post") ? 1 : 0));
                }
            }
            this.fragment.showContactPicker(list);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            // A malformed response falls back to the cancel path, so the switch ends up off.
            this.onCancel();
        }
    }

    @Override
    public void onCancel() {
        this.fragment.detachSwitchListeners();
        this.fragment.facebookSwitch.setChecked(false);
        this.fragment.attachSwitchListeners();
    }
}

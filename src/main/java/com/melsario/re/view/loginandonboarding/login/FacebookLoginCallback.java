/*
 * Receives the outcome of the Facebook sign-in started from the login screen and turns a loaded
 * profile into a social login attempt. For a non-null profile it starts a download of the profile
 * picture and stores the provider, id and token plus the raw profile on the activity. It then
 * calls the activity's login method. The other two callbacks only show a short toast.
 */
package com.melsario.re.view.loginandonboarding.login;

import android.widget.Toast;

import app.asynctask.ImageDownloadTask;
import app.facebook.FacebookManager;

import com.facebook.AccessToken;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FacebookLoginCallback implements FacebookManager.PagesListener {
    final ReLoginActivity activity;

    FacebookLoginCallback(ReLoginActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity,
                "Login cancelled",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPagesLoaded(JSONObject response,
                              JSONArray permissions,
                              Set<String> denied) {

        // A null response is ignored with no message, leaving the user on the login screen.
        if (response != null) {
            try {
                // Reads picture.data.url; any missing key throws JSONException, which skips both
                // the download and the login.
                JSONObject o = response.getJSONObject("picture")
                        .getJSONObject("data");
                String pic = o.getString("url");
                // The download is not awaited: login goes ahead while it runs, and
                // ProfileImageSaver stores the resulting path.
                new ImageDownloadTask(null, 5,
                        new ProfileImageSaver(this)).execute(pic);
                String id = response.getString("id");
                String token = AccessToken.getCurrentAccessToken()
                        .getToken();
                // Order matters, because login sends index 0, 1 and 2 as provider, id and token.
                activity.socialLoginInfo = new String[] {
                        "facebook", id,
                        token
                };
                activity.socialProfile = response;
                activity.login();
            } catch (JSONException e_1) {
                e_1.printStackTrace();
            }
        }
    }

    // Called when the Facebook login fails.
    @Override
    public void onPermissionsGranted() {
        Toast.makeText(activity,
                "Login error",
                Toast.LENGTH_SHORT).show();
    }
}

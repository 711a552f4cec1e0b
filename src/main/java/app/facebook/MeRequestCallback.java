/*
 * Handles the profile response. It fills in permissions from the current token when the login
 * supplied none, then either requests the user's pages or passes the profile to the listener with
 * a null page array.
 */
package app.facebook;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class MeRequestCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookManager owner;

    MeRequestCallback(FacebookManager owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(JSONObject jsonObject, GraphResponse response) {
        try {
            if (owner.grantedPermissions == null) {
                owner.grantedPermissions = AccessToken.getCurrentAccessToken().getPermissions();
            }
            // The pages request needs the fetchPages flag and both page permissions; without them
            // the listener still gets the profile.
            if (owner.fetchPages && owner.grantedPermissions.contains("manage_pages") &&
                    owner.grantedPermissions.contains("publish_pages")) {
                owner.fetchPages(jsonObject);
            } else {
                owner.pagesListener.onPagesLoaded(jsonObject, null, owner.grantedPermissions);
            }

        } catch (Exception e) {
            // A failed profile request (no profile or no token) ends the flow as a cancel.
            e.printStackTrace();
            owner.pagesListener.onCancel();
        }


    }
}

/*
 * Receives the login outcome for FacebookManager. Success stores the newly granted permissions and
 * starts the profile request. Cancel revokes permissions, logs out and reports a cancel. An error
 * logs out and calls onPermissionsGranted, which PagesFetchCallback treats as a cancel.
 */
package app.facebook;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

class LoginCallback implements FacebookCallback<LoginResult> {
    final FacebookManager owner;

    LoginCallback(FacebookManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        owner.grantedPermissions = loginResult.getRecentlyGrantedPermissions();
        owner.fetchProfile();
    }

    @Override
    public void onCancel() {
        // Revoke the granted permissions before logging out
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions", null, HttpMethod.DELETE,
                new PermissionsRequestCallback(this)).executeAsync();
        // Logout runs at once without waiting for the revoke request, which already holds the
        // token read before it.
        LoginManager.getInstance().logOut();
        owner.pagesListener.onCancel();
    }

    @Override
    public void onError(FacebookException e) {
        LoginManager.getInstance().logOut();
        owner.pagesListener.onPermissionsGranted();
    }
}

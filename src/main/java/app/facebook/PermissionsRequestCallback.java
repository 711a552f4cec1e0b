package app.facebook;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * Receives the permission-revoke response sent from LoginCallback.onCancel and does nothing with
 * it.
 */
class PermissionsRequestCallback implements GraphRequest.Callback {
    final LoginCallback owner;

    PermissionsRequestCallback(LoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(GraphResponse response) {

    }
}

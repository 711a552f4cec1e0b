/*
 * Handles the Graph response for the user's managed pages. It hands the profile JSON, the page
 * array and the granted permissions to the owning manager's pages listener.
 */
package app.facebook;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AccountsRequestCallback implements GraphRequest.Callback {
    final FacebookManager owner;
    final JSONObject account;

    AccountsRequestCallback(FacebookManager owner, JSONObject account) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        JSONArray accounts = null;
        try {
            // Parses the raw body. A response without a data array throws, and the listener gets an
            // empty array.
            accounts = new JSONObject(response.getRawResponse()).getJSONArray("data");
            owner.pagesListener.onPagesLoaded(account, accounts, owner.grantedPermissions);

        } catch (JSONException e) {
            e.printStackTrace();
            // accounts is set just before the listener call, so an exception thrown by the
            // listener after parsing does not cause a second call with an empty array.
            if (accounts == null) {
                owner.pagesListener.onPagesLoaded(account, new JSONArray(), owner.grantedPermissions);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            if (accounts == null) {
                owner.pagesListener.onPagesLoaded(account, new JSONArray(), owner.grantedPermissions);
            }
        }
    }
}

/*
 * Handles the profile response from AccountActions.fetchProfile the same way AuthStatusCallback
 * does: a status other than 1 shows the subscription dialog with the message, button text, url and
 * payment flag from the "authenticationstatus" object.
 */
package app.payments;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

final class ProfileCallback implements WebServiceExecutor.ResultListener {
    final Activity activity;

    ProfileCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object resultFromWeb) {
        try{
            // Results that are not a JSONObject are ignored.
            if(resultFromWeb instanceof JSONObject){
                JSONObject obj = ((JSONObject) resultFromWeb).getJSONObject("data");
                if(obj.has("authenticationstatus")){
                    JSONObject obj2 = obj.getJSONObject("authenticationstatus");
                    if(obj2.getInt("status") != 1){
                        obj2 = obj.getJSONObject("authenticationstatus");
                        // Request code 0 means the trial screen is opened with startActivity, not
                        // for a result.
                        AccountActions.showSubscriptionDialog(activity, obj2.getString("message"),
                                obj2.getString("buttontext"), obj2.getString("navigateto"), obj2.getBoolean("haspaymentplatform"), 0);
                    }
                }
            }
        }catch(JSONException e){
            // A missing key throws JSONException, which is printed, and no dialog is shown.
            e.printStackTrace();
        }
    }
}

/*
 * Handles the profile response sent by AppLifecycleObserver.fetchProfileIfNeeded, showing the
 * subscription dialog when the authentication status is not 1.
 */
package app.payments;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class AuthStatusCallback implements WebServiceExecutor.ResultListener {

    final AppLifecycleObserver owner;
    final Activity activity;

    AuthStatusCallback(AppLifecycleObserver owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onResult(Object resultFromWeb) {
        try{
            // Results that are not a JSONObject are ignored, and a missing "data" object or
            // missing dialog field throws JSONException, which is caught and printed, so no dialog
            // is shown.
            if(resultFromWeb instanceof JSONObject){
                JSONObject obj = ((JSONObject) resultFromWeb).getJSONObject("data");
                if(obj.has("authenticationstatus")){
                    JSONObject obj2 = obj.getJSONObject("authenticationstatus");
                    if(obj2.getInt("status") != 1){
                        obj2 = obj.getJSONObject("authenticationstatus");
                        // The request code 0 makes the dialog's positive choice use startActivity
                        // rather than startActivityForResult.
                        AccountActions.showSubscriptionDialog(activity, obj2.getString("message"),
                                obj2.getString("buttontext"), obj2.getString("navigateto"), obj2.getBoolean("haspaymentplatform"), 0);
                    }
                }
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
}

/*
 * Tracks whether the app left the foreground and whether the screen is off, and retries a stored
 * payment when the app returns. onTrimMemory with TRIM_MEMORY_UI_HIDDEN sets wentToBackground; the
 * next onActivityResumed clears it and, when a connection is present, resends the stored payment
 * or else checks the profile. One screen on/off receiver is registered per created activity and
 * unregistered when that activity is destroyed. PaymentCallback and AuthStatusCallback call back
 * into fetchProfileIfNeeded to finish the chain.
 */
package app.payments;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import app.ui.helper.AppFlavor;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.view.loginandonboarding.billing.ReStartFreeTrialActivity;
import com.melsario.re.view.loginandonboarding.registration.ZipCodesActivity;

public class AppLifecycleObserver implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    private static final String TAG = "c";

    /**
     * Static so other code can read them without a reference to the observer; they are written
     * only by this class.
     */
    public static boolean wentToBackground;
    public static boolean screenOff;

    /**
     * Keys each activity to its own receiver so the same instance can be unregistered from that
     * activity on destroy.
     */
    private final Map<Activity, BroadcastReceiver> screenReceivers = new HashMap<Activity, BroadcastReceiver>();

    @Override
    public void onActivityCreated(final Activity activity, Bundle bundle) {
        // If registration throws, the exception is ignored and no map entry is added, so
        // onActivityDestroyed finds nothing to unregister.
        try {
            //Phone Sleep & Interaction using buttons
            IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
            BroadcastReceiver receiver = new ScreenStateReceiver();
            activity.registerReceiver(receiver, screenStateFilter);
            screenReceivers.put(activity, receiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing the entry first keeps the map from holding destroyed activities even if
        // unregistering fails.
        BroadcastReceiver receiver = screenReceivers.remove(activity);
        if (receiver != null) {
            try {
                activity.unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only the first resume after going to the background does the sync, since the flag is
        // cleared straight away.
        if (wentToBackground) {
            Log.d(TAG,"app went to foreground");
            wentToBackground = false;

            //Resend pending payment
            if(NetworkUtils.getConnectionType(activity) != 0){
                syncPendingPayment(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int i) {
        // Only the UI-hidden level marks the background; other trim levels are ignored.
        if (i == TRIM_MEMORY_UI_HIDDEN) {
            Log.d(TAG,"app went to background");
            wentToBackground = true;
        }
    }

    private void syncPendingPayment(Activity activity){
        if(Preferences.contains(activity, PrefKeys.PREFS_NAME, "paymentPostAPIData")){
            // The callback clears the stored data on success and then calls fetchProfileIfNeeded,
            // so the profile check follows the payment attempt either way.
            PaymentCallback callback = new PaymentCallback(this, activity);
            String apiDataStr = Preferences.getString(activity,  PrefKeys.PREFS_NAME, "paymentPostAPIData");
            String[] paymentData = apiDataStr.split("!!!");

            new WebServiceExecutor(EdmApplication.appContext, callback)
                    .send(WebServiceExecutor.RequestType.UpdatePaymentInfo, null,
                            paymentData);
        }else{
            fetchProfileIfNeeded(activity);
        }
    }

    /**
     * Package-private so PaymentCallback can run the profile check once a payment attempt
     * finishes.
     */
    final void fetchProfileIfNeeded(Activity activity){

        // The check is skipped in the basic flavour, with no stored id or one of 0 or less, and on
        // the trial and zip-code screens.
        String userId = Preferences.getUserId(activity, 0);
        if(!AppFlavor.isBasic()
                && userId.matches("\\d+") && Integer.parseInt(userId) > 0
                && !(activity instanceof ReStartFreeTrialActivity)
                && !(activity instanceof ZipCodesActivity)){
            // A status other than 1 in the response makes the callback show the subscription
            // dialog on this activity.
            AuthStatusCallback callback = new AuthStatusCallback(this, activity);
            new WebServiceExecutor(EdmApplication.appContext, callback)
                    .send(WebServiceExecutor.RequestType.ProGetProfile, null, userId);
        }
    }

    /**
     * Inner class so it can set the outer static screenOff flag; it is registered for screen on
     * and screen off actions only.
     */
    private class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                Log.d(TAG, "Screen On");
                screenOff = false;
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                Log.d(TAG, "Screen Off");
                screenOff = true;
            }
        }
    }
}

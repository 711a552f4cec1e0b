/*
 * Static helpers for account and payment actions: analytics, topic subscription, device
 * registration, subscription dialogs and calls to the web service. Each request is sent with a new
 * WebServiceExecutor, and the result goes to a listener class from this package or nowhere when
 * the listener is null. submitPendingPayment and fetchProfile form a chain: a stored payment is
 * resent first, its callback then fetches the profile, and a profile whose authentication status
 * is not 1 shows the subscription dialog again.
 */
package app.payments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.ui.helper.DialogFactory;
import app.util.PrefKeys;
import app.util.Preferences;
import app.util.NetworkUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import java.util.ArrayList;
import java.util.List;

public class AccountActions {

    /**
     * Logged through the app-wide analytics instance held by EdmApplication; called from the
     * payment callbacks once the server accepts a payment.
     */
    public static void logPurchaseEvent() {
        Bundle props = new Bundle();
        props.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Payment Successful");
        EdmApplication.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, props);
    }

    public static void showSubscriptionDialog(Activity activity, String message, String detailMessage,
                                              String url, boolean manageSubscription, int requestCode) {

        // An empty or null detail message falls back to the "Manage Subscription" label; the
        // listener gets the flag, url and request code that decide what the positive choice opens.
        DialogFactory.createDialogWithTwoOptions(activity,
                "Message", message,
                detailMessage == null || detailMessage.length() == 0 ? "Manage Subscription" : detailMessage, "Continue",
                new SubscriptionDialogListener(manageSubscription, url, activity, requestCode)).show();
    }

    public static void subscribeToTopic(String topic, boolean subscribe) {
        if (subscribe) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
    }

    /**
     * Sent without a listener, so the response is not handled here.
     */
    public static void fetchDashboardStats(Context context){
        new WebServiceExecutor(context, null)
                .send(WebServiceExecutor.RequestType.GetDashboardStats, null,
                        Preferences.getUserId(context, 0));
    }

    public static void markNotificationRead(Context context, int notificationId){
        new WebServiceExecutor(context, null)
                .send(WebServiceExecutor.RequestType.ReadNotification, null,
                        Preferences.getUserId(context, 0),
                        String.valueOf(notificationId));
    }

    /**
     * Arguments go in this order: the given id, the wlan0 MAC address, then the messaging token
     * only when logging in.
     */
    public static void registerDevice(String macId, boolean doLogin){
        List<String> args = new ArrayList<>();
        args.add(macId);
        args.add(NetworkUtils.getMacAddress("wlan0"));
        WebServiceExecutor.RequestType requestType = null;

        if(doLogin){
            requestType = WebServiceExecutor.RequestType.AddDevice;
            args.add(FirebaseInstanceId.getInstance().getToken());
        }else{
            requestType = WebServiceExecutor.RequestType.LogoutDevice;
        }

        //logging
        LoggingCallback callback = new LoggingCallback(requestType);
        // The application context is used because this method has no context parameter; the
        // callback only logs success.
        new WebServiceExecutor(EdmApplication.appContext, callback)
                .send(requestType, null, args.toArray(new String[0]));
    }

    public static void submitPendingPayment(Activity activity){
        // A pending payment is stored as one string whose parts are joined by "!!!"; for example
        // "a!!!b!!!c" becomes three request arguments in that order.
        if(Preferences.contains(activity, PrefKeys.PREFS_NAME, "paymentPostAPIData")){
            PaymentUpdateCallback callback = new PaymentUpdateCallback(activity);
            String apiDataStr = Preferences.getString(activity,  PrefKeys.PREFS_NAME, "paymentPostAPIData");
            String[] paymentData = apiDataStr.split("!!!");

            new WebServiceExecutor(EdmApplication.appContext, callback)
                    .send(WebServiceExecutor.RequestType.UpdatePaymentInfo, null,
                            paymentData);
        }else{
            // With nothing pending, the profile is fetched directly to check the subscription
            // status.
            fetchProfile(activity);
        }
    }

    /**
     * Package-private so PaymentUpdateCallback can call it after a payment update.
     */
    static void fetchProfile(Activity activity){
        ProfileCallback callback = new ProfileCallback(activity);
        new WebServiceExecutor(activity, callback)
                .send(WebServiceExecutor.RequestType.ProGetProfile, null,
                        Preferences.getString(activity, PrefKeys.PREFS_NAME, PrefKeys.PROFILE_ID_KEY));
    }

}

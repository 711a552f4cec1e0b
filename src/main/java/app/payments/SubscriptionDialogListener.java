/*
 * Acts on the subscription dialog's choices: the positive choice opens either a subscription
 * management page or the free-trial screen, and the negative choice resends any stored payment
 * through AccountActions.
 */
package app.payments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import com.melsario.re.view.loginandonboarding.billing.ReStartFreeTrialActivity;

final class SubscriptionDialogListener implements ConfirmDialog.DialogActionListener {

        final boolean manageSubscription;
        final String url;
        final Activity activity;
        final int requestCode;

        SubscriptionDialogListener(boolean manageSubscription, String url, Activity activity, int requestCode) {
            this.manageSubscription = manageSubscription;
            this.url = url;
            this.activity = activity;
            this.requestCode = requestCode;
        }

        @Override
        public void onTimeout() {

        }

        @Override
        public void onPositive() {
            // Manage mode opens the given url in a viewer, or a built-in fallback address when the
            // url is null or empty.
            if(manageSubscription){
                String url = this.url;
                if(url == null || url.length() == 0){
                    url = "https://play.google.com/store/account/subscriptions?hl=en";
                }
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(i);
            }else{
                Intent startTrialIntent = new Intent(activity, ReStartFreeTrialActivity.class);
                // Tells the trial screen to navigate back when done.
                startTrialIntent.putExtra("SHOULD_NAVIGATE_BACK", true);

                // Request code 0 starts the trial screen without expecting a result; any other
                // code uses it for startActivityForResult.
                if(requestCode == 0){
                    activity.startActivity(startTrialIntent);
                }else{
                    activity.startActivityForResult(startTrialIntent, requestCode);
                }
            }
        }

        @Override
        public void onNegative() {
            // This resends a stored payment or else fetches the profile, and a profile whose
            // status is not 1 shows this dialog again.
            AccountActions.submitPendingPayment(activity);
        }
}

/*
 * Click handler that dismisses the dialog passed in by RegistrationListener's terms display; a
 * null dialog is skipped.
 */
package app.ui.account;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final RegistrationListener listener;
    final Dialog userTermsAndPolicy;

    DialogDismissListener(RegistrationListener registrationlistener, Dialog dialog) {
        listener = registrationlistener;
        userTermsAndPolicy = dialog;
    }

    @Override
    public void onClick(View view) {
        if (userTermsAndPolicy != null) {
            // Failures from dismiss are swallowed, so a click never throws out of the handler.
            try {
                userTermsAndPolicy.dismiss();
            } catch (Exception e) {
            }
        }
    }
}

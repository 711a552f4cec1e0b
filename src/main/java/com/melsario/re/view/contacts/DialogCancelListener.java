/*
 * When a dialog is cancelled, this listener dismisses it and ignores any exception thrown while
 * dismissing.
 */
package com.melsario.re.view.contacts;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final ContactImporter owner;

    DialogCancelListener(ContactImporter owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }
}

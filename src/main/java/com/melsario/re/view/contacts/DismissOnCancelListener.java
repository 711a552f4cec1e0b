/*
 * On cancel, dismisses the cancelled dialog itself and ignores any exception that dismiss throws;
 * it is attached to the Play services error dialog.
 */
package com.melsario.re.view.contacts;

import android.content.DialogInterface;

class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    final ImportContactsFragment fragment;

    DismissOnCancelListener(ImportContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        try {
            dialogInterface.dismiss();
        } catch (Exception e){}
    }
}

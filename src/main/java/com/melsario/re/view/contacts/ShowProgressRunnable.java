/*
 * Shows the owner's shared importing dialog when run, unless it is already visible, so show is not
 * called twice.
 */
package com.melsario.re.view.contacts;

class ShowProgressRunnable implements Runnable {
    final ContactImporter owner;

    ShowProgressRunnable(ContactImporter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.importingDialog.isShowing()) {
            owner.importingDialog.show();
        }
    }
}

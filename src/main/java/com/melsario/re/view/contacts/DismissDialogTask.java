/*
 * Hides the owner's shared importing dialog when run, if it is showing, and ignores dismiss
 * errors. It pairs with ShowProgressRunnable.
 */
package com.melsario.re.view.contacts;

class DismissDialogTask implements Runnable {
    final ContactImporter owner;

    DismissDialogTask(ContactImporter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.importingDialog.isShowing()) {
            try {
                owner.importingDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
}

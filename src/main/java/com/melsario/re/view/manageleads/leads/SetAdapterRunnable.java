/*
 * Attaches the activity's address adapter to its address field when run, reading the adapter field
 * at that moment rather than when the runnable was created.
 */
package com.melsario.re.view.manageleads.leads;

class SetAdapterRunnable implements Runnable {
    final AddLeadActivity activity;

    SetAdapterRunnable(AddLeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.addressField.setAdapter(activity.addressAdapter);
    }
}

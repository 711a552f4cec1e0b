/*
 * Click listener that sends every click on its view to SupportActivity.showContactZendesk. The
 * clicked view itself is ignored.
 */
package com.zendesk.sdk.support;

import android.view.View;

class SupportContactClickListener implements View.OnClickListener {

    private final SupportActivity activity;

    SupportContactClickListener(SupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showContactZendesk();
    }
}

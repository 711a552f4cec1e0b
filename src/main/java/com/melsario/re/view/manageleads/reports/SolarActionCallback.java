package com.melsario.re.view.manageleads.reports;

import app.facebook.FacebookMarketingHelper;

/**
 * On success, passes the stored value to the activity's shareToFacebook. A cancel does nothing.
 */
class SolarActionCallback implements FacebookMarketingHelper.MarketingListener {
        final ReSolarReportActivity activity;
        final String value;
        SolarActionCallback(final ReSolarReportActivity reSolarReportActivity, final String value) {
            this.activity = reSolarReportActivity;
            this.value=value;
        }

        @Override
        public void onSuccess() {
            this.activity.shareToFacebook(this.value);
        }

        @Override
        public void onCancel() {
        }
    }

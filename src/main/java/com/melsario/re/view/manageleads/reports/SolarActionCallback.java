package com.melsario.re.view.manageleads.reports;

import app.facebook.FacebookMarketingHelper;

/**
 * On success, passes the stored value to access$5800 with the activity. A cancel does nothing.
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
            ReSolarReportActivity.access$5800(this.activity, this.value);
        }

        @Override
        public void onCancel() {
        }
    }

package com.melsario.re.view.manageleads.reports;

import app.facebook.FacebookMarketingHelper;

/**
 * On success, passes the stored message to access$4400 with the report. A cancel does nothing.
 */
class ReportCallback implements FacebookMarketingHelper.MarketingListener {
    final MelsaRioLiteReport report;
    final String message;

    ReportCallback(final MelsaRioLiteReport report, final String message) {
        this.report = report;
        this.message = message;
    }

    @Override
    public void onSuccess() {
        MelsaRioLiteReport.access$4400(this.report, this.message);
    }

    @Override
    public void onCancel() {
    }
}

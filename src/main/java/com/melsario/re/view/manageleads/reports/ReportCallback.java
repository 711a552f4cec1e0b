package com.melsario.re.view.manageleads.reports;

import app.facebook.FacebookMarketingHelper;

/**
 * On success, passes the stored message to the report's sendReportEmail. A cancel does nothing.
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
        this.report.sendReportEmail(this.message);
    }

    @Override
    public void onCancel() {
    }
}

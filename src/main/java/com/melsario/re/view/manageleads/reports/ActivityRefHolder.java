package com.melsario.re.view.manageleads.reports;

/**
 * Holds a WebReportAtivity. Its class object is used when loadReportPage logs an error.
 */
class ActivityRefHolder {
        final WebReportAtivity activity;
        ActivityRefHolder(final WebReportAtivity webReportAtivity) {
            this.activity = webReportAtivity;
        }
}

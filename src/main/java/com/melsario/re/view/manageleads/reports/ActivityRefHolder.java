package com.melsario.re.view.manageleads.reports;

/**
 * Holds a WebReportAtivity. Nothing creates it any more: loadReportPage names itself when it
 * logs an error.
 */
class ActivityRefHolder {
        final WebReportAtivity activity;
        ActivityRefHolder(final WebReportAtivity webReportAtivity) {
            this.activity = webReportAtivity;
        }
}

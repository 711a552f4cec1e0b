/*
 * Keeps a single final reference to a WebReportAtivity, set once in the constructor.
 */
package com.melsario.re.view.manageleads.reports;

/**
 * Holds a WebReportAtivity.
 */
class ActivityRefHolder {
        final WebReportAtivity activity;
        ActivityRefHolder(final WebReportAtivity webReportAtivity) {
            this.activity = webReportAtivity;
        }
}

/*
 * Holds a reference to a report fragment and nothing else.
 */
package com.melsario.app.ui.view.report;

class ReportDataHolder {
    final ReportFragment fragment;

    ReportDataHolder(ReportFragment fragment) {
        this.fragment = fragment;
    }
}

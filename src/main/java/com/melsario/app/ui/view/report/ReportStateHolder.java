/*
 * Holds a reference to a report fragment and nothing else.
 */
package com.melsario.app.ui.view.report;

class ReportStateHolder {
    final ReportFragment fragment;

    ReportStateHolder(ReportFragment fragment) {
        this.fragment = fragment;
    }
}

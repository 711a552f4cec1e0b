/*
 * Holds a reference to a report fragment and nothing else.
 */
package com.melsario.app.ui.view.report;

class ReportCacheHolder {
    final ReportFragment fragment;

    ReportCacheHolder(ReportFragment fragment) {
        this.fragment = fragment;
    }
}

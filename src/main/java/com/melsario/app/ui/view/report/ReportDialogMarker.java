package com.melsario.app.ui.view.report;

/**
 * Holds the owner. Nothing creates it any more: showReportDialog names itself when it logs an
 * error.
 */
class ReportDialogMarker {
    final ReportReadyFragment owner;
    /**
     * Marker used to report errors from showing the report dialog.
     */
    ReportDialogMarker(ReportReadyFragment owner) {
        this.owner = owner;
    }
}

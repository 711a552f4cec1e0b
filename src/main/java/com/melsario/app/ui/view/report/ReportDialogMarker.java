package com.melsario.app.ui.view.report;

/**
 * Holds the owner.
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

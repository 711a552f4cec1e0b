package com.melsario.app.ui.view.report;

/**
 * Holds the owner.
 */
class InitViewsMarker {
    final ReportReadyFragment owner;
    /**
     * Marker used to report errors from the view initialisation.
     */
    InitViewsMarker(ReportReadyFragment owner) {
        this.owner = owner;
    }
}

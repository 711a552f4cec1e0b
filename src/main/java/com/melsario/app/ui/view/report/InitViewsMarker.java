package com.melsario.app.ui.view.report;

/**
 * Holds the owner. Nothing creates it any more: ReportReadyFragment.initViews names itself when
 * it logs an error.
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

package com.melsario.re.view.manageleads.reports;

/**
 * Holds a reference to a MelsaRioLiteReport and has no behaviour of its own.
 */
class ReConnectErrorLogger {
    final MelsaRioLiteReport report;

    ReConnectErrorLogger(MelsaRioLiteReport report) {
        this.report = report;
    }

}

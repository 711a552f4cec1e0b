package com.melsario.re.view.dashboard.navigationdrawer.homeselfelite;

/**
 * Holds only the activity. Not used any more: initViews names itself when it logs an error.
 */
class ErrorReporter {
    final AddMelsaRioLite activity;

    ErrorReporter(AddMelsaRioLite addMelsaRioLite) {
        this.activity = addMelsaRioLite;
    }
}

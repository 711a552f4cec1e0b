package com.melsario.re.view.dashboard.navigationdrawer.homeselfelite;

/**
 * Holds only the activity. initViews names the failing method through this class.
 */
class ErrorReporter {
    final AddMelsaRioLite activity;

    ErrorReporter(AddMelsaRioLite addMelsaRioLite) {
        this.activity = addMelsaRioLite;
    }
}

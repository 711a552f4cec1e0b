/*
 * Keeps a final reference to AddMelsaRioLite; no method reads it.
 */
package com.melsario.re.view.dashboard.navigationdrawer.homeselfelite;

/**
 * Holds only the activity.
 */
class ErrorReporter {
    final AddMelsaRioLite activity;

    ErrorReporter(AddMelsaRioLite addMelsaRioLite) {
        this.activity = addMelsaRioLite;
    }
}

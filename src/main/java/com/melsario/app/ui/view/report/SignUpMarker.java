package com.melsario.app.ui.view.report;

/**
 * Holds the callback.
 */
class SignUpMarker {
    final SignUpCallback owner;
    /**
     * Marker used to report errors from the sign-up result handling.
     */
    SignUpMarker(SignUpCallback owner) {
        this.owner = owner;
    }
}

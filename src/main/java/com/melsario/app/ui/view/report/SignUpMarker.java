package com.melsario.app.ui.view.report;

/**
 * Created only in SignUpCallback's error path; holds the callback.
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

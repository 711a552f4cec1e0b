package com.melsario.app.ui.view.report;

/**
 * Holds the callback. Nothing creates it any more: SignUpCallback's error path names the method
 * itself.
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

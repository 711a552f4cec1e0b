/*
 * Holds a final reference to a ForgotPasswordActivity, set once by the constructor.
 */
package com.melsario.app.ui.view.registration;

class ForgotPasswordActivityRef {
    final ForgotPasswordActivity activity;
    ForgotPasswordActivityRef(ForgotPasswordActivity activity) {
        this.activity = activity;
    }
}

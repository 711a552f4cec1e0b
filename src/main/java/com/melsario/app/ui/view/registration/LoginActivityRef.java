/*
 * Holds a final reference to a LoginActivity, set once by the constructor.
 */
package com.melsario.app.ui.view.registration;

class LoginActivityRef {
    final LoginActivity activity;
    LoginActivityRef(LoginActivity activity) {
        this.activity = activity;
    }
}

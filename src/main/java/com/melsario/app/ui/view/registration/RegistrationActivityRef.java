/*
 * Holds a final reference to a RegistrationActivity, set once by the constructor.
 */
package com.melsario.app.ui.view.registration;

class RegistrationActivityRef {
    final RegistrationActivity activity;
    RegistrationActivityRef(RegistrationActivity activity) {
        this.activity = activity;
    }
}

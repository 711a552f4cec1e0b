/*
 * Holds a final reference to a RegistrationListener and declares no methods.
 */
package app.ui.account;

class SignUpValidateFault {

    final RegistrationListener listener;

    SignUpValidateFault(RegistrationListener registrationlistener) {
        listener = registrationlistener;
    }

}

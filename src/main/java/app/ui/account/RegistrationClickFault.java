/*
 * Keeps the RegistrationListener passed to its constructor and nothing more.
 */
package app.ui.account;

class RegistrationClickFault {

    final RegistrationListener listener;

    RegistrationClickFault(RegistrationListener registrationlistener) {
        listener = registrationlistener;
    }
}

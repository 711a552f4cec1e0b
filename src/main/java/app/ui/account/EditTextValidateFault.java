/*
 * Only stores the RegistrationListener given at construction; defines no behaviour.
 */
package app.ui.account;

class EditTextValidateFault {

    final RegistrationListener listener;

    EditTextValidateFault(RegistrationListener registrationlistener) {
        listener = registrationlistener;
    }
}

/*
 * Stores the given RegistrationListener in a final field, with no methods.
 */
package app.ui.account;

class TermsDialogFault {

    final RegistrationListener listener;

    TermsDialogFault(RegistrationListener registrationlistener) {
        listener = registrationlistener;
    }

}

package app.webservice.response;

/**
 * Keeps a reference to an AddCustomerHandler. Nothing creates it any more: saveUserInfo names
 * itself when it logs an error.
 */
class RegistrationTag {

    final AddCustomerHandler owner;

    RegistrationTag(AddCustomerHandler handler) {
        this.owner = handler;
    }
}

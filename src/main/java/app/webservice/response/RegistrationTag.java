package app.webservice.response;

/**
 * Keeps a reference to an AddCustomerHandler.
 */
class RegistrationTag {

    final AddCustomerHandler owner;

    RegistrationTag(AddCustomerHandler handler) {
        this.owner = handler;
    }
}

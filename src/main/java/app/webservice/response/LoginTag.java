package app.webservice.response;

/**
 * Keeps a reference to an AddCustomerHandler.
 */
class LoginTag {

    final AddCustomerHandler owner;

    LoginTag(AddCustomerHandler handler) {
        this.owner = handler;
    }
}

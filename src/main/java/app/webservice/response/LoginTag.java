package app.webservice.response;

/**
 * Keeps a reference to an AddCustomerHandler. Nothing creates it any more: parseResponse names
 * itself when it logs an error.
 */
class LoginTag {

    final AddCustomerHandler owner;

    LoginTag(AddCustomerHandler handler) {
        this.owner = handler;
    }
}

package app.webservice.response;

/**
 * Made in AddCustomerHandler.parseResponse's catch block; keeps a reference to that handler.
 */
class LoginTag {

    final AddCustomerHandler owner;

    LoginTag(AddCustomerHandler handler) {
        this.owner = handler;
    }
}

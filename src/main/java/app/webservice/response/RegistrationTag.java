package app.webservice.response;

/**
 * Made in AddCustomerHandler.saveUserInfo's catch block; keeps a reference to that handler.
 */
class RegistrationTag {

    final AddCustomerHandler owner;

    RegistrationTag(AddCustomerHandler handler) {
        this.owner = handler;
    }
}

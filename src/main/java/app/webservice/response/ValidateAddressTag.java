package app.webservice.response;

/**
 * Keeps a reference to a ValidateAddressHandler.
 */
class ValidateAddressTag {

    final ValidateAddressHandler owner;

    ValidateAddressTag(ValidateAddressHandler handler) {
        this.owner = handler;
    }
}

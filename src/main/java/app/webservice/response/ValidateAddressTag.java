package app.webservice.response;

/**
 * Made in ValidateAddressHandler's catch block; keeps a reference to that handler.
 */
class ValidateAddressTag {

    final ValidateAddressHandler owner;

    ValidateAddressTag(ValidateAddressHandler handler) {
        this.owner = handler;
    }
}

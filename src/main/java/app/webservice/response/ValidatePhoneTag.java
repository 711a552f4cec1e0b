package app.webservice.response;

/**
 * Keeps a reference to a ValidatePhoneNoHandler.
 */
class ValidatePhoneTag {

    final ValidatePhoneNoHandler owner;

    ValidatePhoneTag(ValidatePhoneNoHandler handler) {
        this.owner = handler;
    }
}

package app.webservice.response;

/**
 * Made in ValidatePhoneNoHandler's catch block; keeps a reference to that handler.
 */
class ValidatePhoneTag {

    final ValidatePhoneNoHandler owner;

    ValidatePhoneTag(ValidatePhoneNoHandler handler) {
        this.owner = handler;
    }
}

package app.webservice.response;

/**
 * Keeps a reference to a ValidatePhoneNoHandler. Nothing creates it any more: the handler's
 * catch block names the method itself.
 */
class ValidatePhoneTag {

    final ValidatePhoneNoHandler owner;

    ValidatePhoneTag(ValidatePhoneNoHandler handler) {
        this.owner = handler;
    }
}

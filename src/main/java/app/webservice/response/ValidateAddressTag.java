package app.webservice.response;

/**
 * Keeps a reference to a ValidateAddressHandler. Nothing creates it any more: the handler's
 * catch block names the method itself.
 */
class ValidateAddressTag {

    final ValidateAddressHandler owner;

    ValidateAddressTag(ValidateAddressHandler handler) {
        this.owner = handler;
    }
}

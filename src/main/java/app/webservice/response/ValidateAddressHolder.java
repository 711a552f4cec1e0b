package app.webservice.response;

/**
 * Holds a ValidateAddressService. Nothing creates it any more: that service's error handler
 * names the method itself.
 */
class ValidateAddressHolder {
    final ValidateAddressService service;
    ValidateAddressHolder(ValidateAddressService service) {
        this.service = service;
    }
}

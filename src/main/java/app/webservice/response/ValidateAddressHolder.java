package app.webservice.response;

/**
 * Holds a ValidateAddressService; one is created and discarded inside that service's error
 * handler.
 */
class ValidateAddressHolder {
    final ValidateAddressService service;
    ValidateAddressHolder(ValidateAddressService service) {
        this.service = service;
    }
}

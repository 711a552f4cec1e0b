/*
 * Wraps one ValidateAddressService in a final field set once by the constructor.
 */
package app.webservice.response;

/**
 * Holds a ValidateAddressService.
 */
class ValidateAddressHolder {
    final ValidateAddressService service;
    ValidateAddressHolder(ValidateAddressService service) {
        this.service = service;
    }
}

/*
 * Keeps one GetManufacturerNameRequest in a final package-private field assigned once at
 * construction.
 */
package app.webservice.request;

/**
 * Holds a GetManufacturerNameRequest.
 */
class ValidateAddressErrorProbe {
    final GetManufacturerNameRequest request;
    ValidateAddressErrorProbe(GetManufacturerNameRequest request){
        this.request = request;
    }
}

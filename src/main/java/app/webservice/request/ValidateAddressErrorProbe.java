package app.webservice.request;

/**
 * Holds a GetManufacturerNameRequest. Nothing creates it any more: parseResponse names itself
 * when it logs a JSONException.
 */
class ValidateAddressErrorProbe {
    final GetManufacturerNameRequest request;
    ValidateAddressErrorProbe(GetManufacturerNameRequest request){
        this.request = request;
    }
}

package app.webservice.request;

/**
 * Built only in GetManufacturerNameRequest.parseResponse after a JSONException; it holds that
 * request.
 */
class ValidateAddressErrorProbe {
    final GetManufacturerNameRequest request;
    ValidateAddressErrorProbe(GetManufacturerNameRequest request){
        this.request = request;
    }
}

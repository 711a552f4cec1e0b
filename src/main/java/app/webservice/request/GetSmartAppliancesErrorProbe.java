package app.webservice.request;

/**
 * Built only in GetSmartAppliancesRequest.parseResponse when an exception is caught; it holds that
 * request.
 */
class GetSmartAppliancesErrorProbe {
    final GetSmartAppliancesRequest request;
    GetSmartAppliancesErrorProbe(GetSmartAppliancesRequest request){
        this.request = request;
    }
}

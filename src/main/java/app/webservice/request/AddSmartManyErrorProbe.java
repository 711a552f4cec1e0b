package app.webservice.request;

/**
 * Built only in AddSmartManySmartAppliancesRequest.parseResponse after a JSONException; it holds
 * that request.
 */
class AddSmartManyErrorProbe {
    final AddSmartManySmartAppliancesRequest request;
    AddSmartManyErrorProbe(AddSmartManySmartAppliancesRequest request){
        this.request = request;
    }
}

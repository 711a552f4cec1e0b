package app.webservice.request;

/**
 * Built only in AddSmartApplianceRequest.parseResponse after a JSONException; it holds that
 * request.
 */
class AddSmartApplianceErrorProbe {
    final AddSmartApplianceRequest request;
    AddSmartApplianceErrorProbe(AddSmartApplianceRequest request){
        this.request = request;
    }
}

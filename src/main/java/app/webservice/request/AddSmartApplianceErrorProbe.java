package app.webservice.request;

/**
 * Holds an AddSmartApplianceRequest. Nothing creates it any more: parseResponse names itself
 * when it logs a JSONException.
 */
class AddSmartApplianceErrorProbe {
    final AddSmartApplianceRequest request;
    AddSmartApplianceErrorProbe(AddSmartApplianceRequest request){
        this.request = request;
    }
}

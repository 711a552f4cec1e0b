package app.webservice.request;

/**
 * Holds an AddSmartManySmartAppliancesRequest. Nothing creates it any more: parseResponse names
 * itself when it logs a JSONException.
 */
class AddSmartManyErrorProbe {
    final AddSmartManySmartAppliancesRequest request;
    AddSmartManyErrorProbe(AddSmartManySmartAppliancesRequest request){
        this.request = request;
    }
}

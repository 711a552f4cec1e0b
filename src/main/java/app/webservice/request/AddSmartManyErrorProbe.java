/*
 * Keeps one AddSmartManySmartAppliancesRequest in a final package-private field assigned once at
 * construction.
 */
package app.webservice.request;

/**
 * Holds an AddSmartManySmartAppliancesRequest.
 */
class AddSmartManyErrorProbe {
    final AddSmartManySmartAppliancesRequest request;
    AddSmartManyErrorProbe(AddSmartManySmartAppliancesRequest request){
        this.request = request;
    }
}

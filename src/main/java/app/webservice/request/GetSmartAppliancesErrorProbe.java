/*
 * Keeps one GetSmartAppliancesRequest in a final package-private field assigned once at
 * construction.
 */
package app.webservice.request;

/**
 * Holds a GetSmartAppliancesRequest.
 */
class GetSmartAppliancesErrorProbe {
    final GetSmartAppliancesRequest request;
    GetSmartAppliancesErrorProbe(GetSmartAppliancesRequest request){
        this.request = request;
    }
}

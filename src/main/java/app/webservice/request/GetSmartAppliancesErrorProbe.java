package app.webservice.request;

/**
 * Holds a GetSmartAppliancesRequest. Nothing creates it any more: parseResponse names itself
 * when it logs an exception.
 */
class GetSmartAppliancesErrorProbe {
    final GetSmartAppliancesRequest request;
    GetSmartAppliancesErrorProbe(GetSmartAppliancesRequest request){
        this.request = request;
    }
}

package app.webservice.request;

/**
 * Built in GetSmartHomesRequest.parseResponse when any other exception is caught.
 */
class GetSmartHomesErrorProbe {
    final GetSmartHomesRequest request;
    GetSmartHomesErrorProbe(GetSmartHomesRequest request){
        this.request = request;
    }
}

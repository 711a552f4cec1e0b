package app.webservice.request;

/**
 * Holds a GetSmartHomesRequest. Nothing creates it any more: parseResponse names itself when it
 * logs any other exception.
 */
class GetSmartHomesErrorProbe {
    final GetSmartHomesRequest request;
    GetSmartHomesErrorProbe(GetSmartHomesRequest request){
        this.request = request;
    }
}

package app.webservice.request;

/**
 * Holds a GetSmartHomesRequest. Nothing creates it any more: parseResponse names itself when it
 * logs a JSONException.
 */
class GetSmartHomesJsonErrorProbe {
    final GetSmartHomesRequest request;
    GetSmartHomesJsonErrorProbe(GetSmartHomesRequest request){
        this.request = request;
    }
}

package app.webservice.request;

/**
 * Built in GetSmartHomesRequest.parseResponse when a JSONException is caught.
 */
class GetSmartHomesJsonErrorProbe {
    final GetSmartHomesRequest request;
    GetSmartHomesJsonErrorProbe(GetSmartHomesRequest request){
        this.request = request;
    }
}

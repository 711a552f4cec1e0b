/*
 * Keeps one GetSmartHomesRequest in a final field assigned once at construction.
 */
package app.webservice.request;

/**
 * Holds a GetSmartHomesRequest.
 */
class GetSmartHomesJsonErrorProbe {
    final GetSmartHomesRequest request;
    GetSmartHomesJsonErrorProbe(GetSmartHomesRequest request){
        this.request = request;
    }
}

/*
 * Keeps one GetSmartHomesRequest in a final field assigned once at construction.
 */
package app.webservice.request;

/**
 * Holds a GetSmartHomesRequest.
 */
class GetSmartHomesErrorProbe {
    final GetSmartHomesRequest request;
    GetSmartHomesErrorProbe(GetSmartHomesRequest request){
        this.request = request;
    }
}

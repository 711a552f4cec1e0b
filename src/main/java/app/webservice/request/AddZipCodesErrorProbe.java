/*
 * Keeps one PostAreaZipCodesRequest in a final field assigned once at construction.
 */
package app.webservice.request;

/**
 * Holds a PostAreaZipCodesRequest.
 */
class AddZipCodesErrorProbe {
    final PostAreaZipCodesRequest request;
    AddZipCodesErrorProbe(PostAreaZipCodesRequest request){
        this.request = request;
    }
}

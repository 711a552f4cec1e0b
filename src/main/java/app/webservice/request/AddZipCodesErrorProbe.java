package app.webservice.request;

/**
 * Built only in PostAreaZipCodesRequest.parseResponse when an exception is caught; it holds that
 * request.
 */
class AddZipCodesErrorProbe {
    final PostAreaZipCodesRequest request;
    AddZipCodesErrorProbe(PostAreaZipCodesRequest request){
        this.request = request;
    }
}

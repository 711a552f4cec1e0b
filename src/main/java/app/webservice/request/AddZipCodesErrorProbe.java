package app.webservice.request;

/**
 * Holds a PostAreaZipCodesRequest. Nothing creates it any more: parseResponse names itself when
 * it logs an exception.
 */
class AddZipCodesErrorProbe {
    final PostAreaZipCodesRequest request;
    AddZipCodesErrorProbe(PostAreaZipCodesRequest request){
        this.request = request;
    }
}

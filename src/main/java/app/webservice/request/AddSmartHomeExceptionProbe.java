package app.webservice.request;

/**
 * Built in AddSmartHomeRequest.parseResponse when any other exception is caught.
 */
class AddSmartHomeExceptionProbe {
    final AddSmartHomeRequest request;
    AddSmartHomeExceptionProbe(AddSmartHomeRequest request){
        this.request = request;
    }
}

package app.webservice.request;

/**
 * Holds an AddSmartHomeRequest. Nothing creates it any more: parseResponse names itself when it
 * logs any other exception.
 */
class AddSmartHomeExceptionProbe {
    final AddSmartHomeRequest request;
    AddSmartHomeExceptionProbe(AddSmartHomeRequest request){
        this.request = request;
    }
}

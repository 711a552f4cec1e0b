/*
 * Keeps one AddSmartHomeRequest in a final field assigned once at construction.
 */
package app.webservice.request;

/**
 * Holds an AddSmartHomeRequest.
 */
class AddSmartHomeExceptionProbe {
    final AddSmartHomeRequest request;
    AddSmartHomeExceptionProbe(AddSmartHomeRequest request){
        this.request = request;
    }
}

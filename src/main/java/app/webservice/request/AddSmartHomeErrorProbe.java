/*
 * Keeps one AddSmartHomeRequest in a final field assigned once at construction.
 */
package app.webservice.request;

/**
 * Holds an AddSmartHomeRequest.
 */
class AddSmartHomeErrorProbe {
    final AddSmartHomeRequest request;
    AddSmartHomeErrorProbe(AddSmartHomeRequest request){
        this.request = request;
    }
}

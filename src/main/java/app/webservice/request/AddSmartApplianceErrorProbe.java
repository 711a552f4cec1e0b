/*
 * Keeps one AddSmartApplianceRequest in a final package-private field, set once by its
 * constructor.
 */
package app.webservice.request;

/**
 * Holds an AddSmartApplianceRequest.
 */
class AddSmartApplianceErrorProbe {
    final AddSmartApplianceRequest request;
    AddSmartApplianceErrorProbe(AddSmartApplianceRequest request){
        this.request = request;
    }
}

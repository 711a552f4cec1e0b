package app.webservice.request;

/**
 * Built in AddSmartHomeRequest.parseResponse when a JSONException is caught.
 */
class AddSmartHomeErrorProbe {
    final AddSmartHomeRequest request;
    AddSmartHomeErrorProbe(AddSmartHomeRequest request){
        this.request = request;
    }
}

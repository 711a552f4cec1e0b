package app.webservice.request;

/**
 * Holds an AddSmartHomeRequest. Nothing creates it any more: parseResponse names itself when it
 * logs a JSONException.
 */
class AddSmartHomeErrorProbe {
    final AddSmartHomeRequest request;
    AddSmartHomeErrorProbe(AddSmartHomeRequest request){
        this.request = request;
    }
}

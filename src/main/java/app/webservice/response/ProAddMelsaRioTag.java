package app.webservice.response;

/**
 * Made in ProAddMelsaRioLiteHandler's catch block; keeps a reference to that handler.
 */
class ProAddMelsaRioTag {

    final ProAddMelsaRioLiteHandler owner;

    ProAddMelsaRioTag(ProAddMelsaRioLiteHandler handler) {
        this.owner = handler;
    }
}

package app.webservice.response;

/**
 * Keeps a reference to a ProAddMelsaRioLiteHandler.
 */
class ProAddMelsaRioTag {

    final ProAddMelsaRioLiteHandler owner;

    ProAddMelsaRioTag(ProAddMelsaRioLiteHandler handler) {
        this.owner = handler;
    }
}

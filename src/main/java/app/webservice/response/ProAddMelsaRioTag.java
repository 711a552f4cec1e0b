package app.webservice.response;

/**
 * Keeps a reference to a ProAddMelsaRioLiteHandler. Nothing creates it any more: the handler's
 * catch block names the method itself.
 */
class ProAddMelsaRioTag {

    final ProAddMelsaRioLiteHandler owner;

    ProAddMelsaRioTag(ProAddMelsaRioLiteHandler handler) {
        this.owner = handler;
    }
}

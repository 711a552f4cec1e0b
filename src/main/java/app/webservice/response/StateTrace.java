package app.webservice.response;

/**
 * Keeps a reference to a StateService.
 */
class StateTrace {

    final StateService service;

    StateTrace(StateService service){
        this.service=service;
    }

}

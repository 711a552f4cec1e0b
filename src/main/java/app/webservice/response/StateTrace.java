package app.webservice.response;

/**
 * Keeps a reference to the StateService whose error path created it.
 */
class StateTrace {

    final StateService service;

    StateTrace(StateService service){
        this.service=service;
    }

}

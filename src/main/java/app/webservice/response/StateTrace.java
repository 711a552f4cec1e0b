package app.webservice.response;

/**
 * Keeps a reference to a StateService. Nothing creates it any more: the service's error path
 * names the method itself.
 */
class StateTrace {

    final StateService service;

    StateTrace(StateService service){
        this.service=service;
    }

}

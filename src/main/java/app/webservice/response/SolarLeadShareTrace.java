package app.webservice.response;

/**
 * Keeps a reference to a SolarLeadShareService. Nothing creates it any more: the service's error
 * path names the method itself.
 */
class SolarLeadShareTrace {

    final SolarLeadShareService service;

    SolarLeadShareTrace(SolarLeadShareService service){
        this.service=service;
    }

}

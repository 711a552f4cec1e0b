package app.webservice.response;

/**
 * Keeps a reference to the SolarLeadShareService whose error path created it.
 */
class SolarLeadShareTrace {

    final SolarLeadShareService service;

    SolarLeadShareTrace(SolarLeadShareService service){
        this.service=service;
    }

}

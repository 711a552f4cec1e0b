package app.webservice.response;

/**
 * Keeps a reference to a SolarLeadShareService.
 */
class SolarLeadShareTrace {

    final SolarLeadShareService service;

    SolarLeadShareTrace(SolarLeadShareService service){
        this.service=service;
    }

}

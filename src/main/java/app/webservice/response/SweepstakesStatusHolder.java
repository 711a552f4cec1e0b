package app.webservice.response;

/**
 * Holds a SweepstakesStatusService; one is created and discarded inside that service's error
 * handler.
 */
class SweepstakesStatusHolder {
    final SweepstakesStatusService sweepstakesService;
    SweepstakesStatusHolder(SweepstakesStatusService sweepstakesStatusService) {
        this.sweepstakesService = sweepstakesStatusService;
    }
}

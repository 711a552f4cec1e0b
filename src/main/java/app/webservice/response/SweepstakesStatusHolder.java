package app.webservice.response;

/**
 * Holds a SweepstakesStatusService. Nothing creates it any more: that service's error handler
 * names the method itself.
 */
class SweepstakesStatusHolder {
    final SweepstakesStatusService sweepstakesService;
    SweepstakesStatusHolder(SweepstakesStatusService sweepstakesStatusService) {
        this.sweepstakesService = sweepstakesStatusService;
    }
}

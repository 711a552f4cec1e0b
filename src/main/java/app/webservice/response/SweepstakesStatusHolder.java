/*
 * Wraps one SweepstakesStatusService in a final field set once by the constructor; nothing else is
 * stored.
 */
package app.webservice.response;

/**
 * Holds a SweepstakesStatusService.
 */
class SweepstakesStatusHolder {
    final SweepstakesStatusService sweepstakesService;
    SweepstakesStatusHolder(SweepstakesStatusService sweepstakesStatusService) {
        this.sweepstakesService = sweepstakesStatusService;
    }
}

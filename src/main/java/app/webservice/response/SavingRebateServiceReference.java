/*
 * Holds a fixed reference to a SavingRebateService.
 */
package app.webservice.response;

class SavingRebateServiceReference {
    final SavingRebateService service;
    SavingRebateServiceReference(SavingRebateService service) {
        this.service = service;
    }
}

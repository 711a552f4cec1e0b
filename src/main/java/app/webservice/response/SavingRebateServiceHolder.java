/*
 * Holds a fixed reference to a SavingRebateService.
 */
package app.webservice.response;

class SavingRebateServiceHolder {
    final SavingRebateService service;
    SavingRebateServiceHolder(SavingRebateService service) {
        this.service = service;
    }
}

/*
 * Keeps one SavingRebateResponse in a final field set at construction.
 */
package app.webservice.response;

class ReportServiceHolder {
    final SavingRebateResponse service;
    ReportServiceHolder(SavingRebateResponse service) {
        this.service = service;
    }
}

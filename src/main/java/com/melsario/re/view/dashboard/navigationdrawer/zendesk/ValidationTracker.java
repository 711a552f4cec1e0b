/*
 * Keeps a final reference to the CreateTicket activity given at construction.
 */
package com.melsario.re.view.dashboard.navigationdrawer.zendesk;

class ValidationTracker {

    final CreateTicket ticket;

    ValidationTracker(CreateTicket createTicket) {

        ticket = createTicket;
    }
}

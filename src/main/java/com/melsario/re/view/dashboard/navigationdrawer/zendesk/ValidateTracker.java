/*
 * Holds a reference to the CreateTicket activity passed to its constructor.
 */
package com.melsario.re.view.dashboard.navigationdrawer.zendesk;

class ValidateTracker {

    final CreateTicket ticket;

    ValidateTracker(CreateTicket createTicket) {

        ticket = createTicket;
    }
}

/*
 * Holds a reference to the CreateTicket activity it was built with.
 */
package com.melsario.re.view.dashboard.navigationdrawer.zendesk;

class TicketRef {


    final CreateTicket ticket;

    TicketRef(CreateTicket createTicket) {
        ticket = createTicket;
    }
}

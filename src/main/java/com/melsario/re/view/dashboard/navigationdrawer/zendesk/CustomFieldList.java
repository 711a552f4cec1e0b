/*
 * Builds the Zendesk custom-field list from the ticket form's first name, last name, email and
 * phone, each under a fixed field id.
 */
package com.melsario.re.view.dashboard.navigationdrawer.zendesk;

import com.zendesk.sdk.model.request.CustomField;

import java.util.ArrayList;

class CustomFieldList extends ArrayList<CustomField> {

    final CreateTicket ticket;

    CustomFieldList(CreateTicket createTicket) {

        ticket = createTicket;
        add(new CustomField(Long.valueOf(45191367L), ticket.firstName.getText().toString().trim()));
        add(new CustomField(Long.valueOf(45109548L), ticket.lastName.getText().toString().trim()));
        add(new CustomField(Long.valueOf(45191667L), ticket.email.getText().toString().trim()));
        // Phone is sent untrimmed, unlike the other three values.
        add(new CustomField(Long.valueOf(45109568L), ticket.phone.getText().toString()));
    }
}

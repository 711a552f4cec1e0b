package com.melsario.re.view.dashboard.navigationdrawer.zendesk;

import static com.melsario.re.view.contacts2.AgentSession.*;
import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.TextView;

import app.util.PrefKeys;

import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.zendesk.sdk.model.request.CreateRequest;
import com.zendesk.sdk.model.request.CustomField;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Contact support: the form prefilled from the stored agent, sent as a Zendesk request. */
@RunWith(AppTestRunner.class)
public class CreateTicketTest {

    private static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
    }

    @Test
    public void prefilledFormSendsTheRequestAndSuccessClearsTheMessage() throws Exception {
        String agent = login();
        CreateTicket t = Robolectric.buildActivity(CreateTicket.class).setup().get();
        String email = row("agent", "agentid", agent).getString("emailaddress");
        assertEquals("Ann Lee " + email, t.firstName.getText() + " " + t.lastName.getText() + " " + t.email.getText());
        type(t.phone, "(512) 555-0101");
        type(t.message, " My zip code is rejected. ");
        int before = ZendeskConfig.INSTANCE.getCreatedRequests().size();
        t.findViewById(R.id.createTicket).performClick();
        waitFor("request", () -> ZendeskConfig.INSTANCE.getCreatedRequests().size() == before + 1
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null && dialogText().equals(PrefKeys.TICKET_SUCCESS_MESSAGE));
        CreateRequest request = ZendeskConfig.INSTANCE.getCreatedRequests().get(before);
        assertEquals("My zip code is rejected.", request.getDescription());
        List<String> values = new ArrayList<>();
        for (CustomField field : request.getCustomFields()) values.add(field.getValue());
        assertEquals(List.of("Ann", "Lee", email, t.phone.getText().toString()), values);

        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertEquals("", t.message.getText().toString());
        assertEquals("Ann", t.firstName.getText().toString());
    }

    @Test
    public void blankMessageIsRefused() throws Exception {
        login();
        CreateTicket t = Robolectric.buildActivity(CreateTicket.class).setup().get();
        type(t.phone, "(512) 555-0101");
        type(t.message, "   ");
        int before = ZendeskConfig.INSTANCE.getCreatedRequests().size();
        t.findViewById(R.id.createTicket).performClick();
        assertEquals(PrefKeys.MSG_MESSAGE_REQUIRED, dialogText());
        assertEquals(before, ZendeskConfig.INSTANCE.getCreatedRequests().size());
    }
}

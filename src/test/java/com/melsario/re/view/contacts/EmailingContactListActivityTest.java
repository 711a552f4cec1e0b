package com.melsario.re.view.contacts;

import static com.melsario.re.view.contacts2.AgentSession.*;
import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.ListView;

import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.view.contacts2.ManageLeadsFragmentTest;
import com.melsario.re.view.customviews.TheButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The marketing e-mail list: who gets e-mails, search, select/deselect all, and adding a contact. */
@RunWith(AppTestRunner.class)
public class EmailingContactListActivityTest {

    private static boolean excluded(String email) {
        return row("contact", "emailaddress", email).optBoolean("excluded");
    }

    /** The form counts text toward the field that has focus, as when the agent types. */
    private static void type(android.view.View field, String text) {
        field.requestFocus();
        ((EditText) field).setText(text);
    }

    private static EmailingContactListActivity open(int count) throws Exception {
        EmailingContactListActivity a = Robolectric.buildActivity(EmailingContactListActivity.class).setup().get();
        waitFor("contacts", () -> a.adapter != null && a.adapter.getCount() == count);
        return a;
    }

    @Test
    public void deselectedContactGetsNoEmails() throws Exception {
        ManageLeadsFragmentTest.shareContacts(login(), "amy@example.com", "bob@example.com", "cid@example.com");
        EmailingContactListActivity a = Robolectric.buildActivity(EmailingContactListActivity.class).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.contact_list_view);
        lv.performItemClick(a.footerView, lv.getCount() - 1, 0); // the loader row, tapped while the list loads
        waitFor("contacts", () -> a.adapter != null && a.adapter.getCount() == 3);
        ((EditText) a.findViewById(R.id.search_view)).setText("bob");
        waitFor("search", () -> a.adapter.getCount() == 1 && lv.getChildCount() > 0);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        a.onViewAction(null, 16); // Done
        waitFor("sent", () -> a.isFinishing());
        assertTrue(excluded("bob@example.com"));
        assertFalse(excluded("amy@example.com"));
    }

    @Test
    public void deselectAllThenSelectAll() throws Exception {
        ManageLeadsFragmentTest.shareContacts(login(), "amy@example.com", "bob@example.com");
        EmailingContactListActivity a = open(2);
        a.findViewById(R.id.deselect_all_text).performClick();
        a.onViewAction(null, 16);
        waitFor("all off", () -> a.isFinishing() && excluded("amy@example.com") && excluded("bob@example.com"));

        EmailingContactListActivity b = open(2);
        b.findViewById(R.id.select_all_text).performClick();
        b.onViewAction(null, 16);
        waitFor("all on", () -> b.isFinishing() && !excluded("amy@example.com") && !excluded("bob@example.com"));
    }

    @Test
    public void addedContactIsShared() throws Exception {
        login();
        AddContactsActivity a = Robolectric.buildActivity(AddContactsActivity.class).setup().get();
        type(a.findViewById(R.id.first_name_field), "Dee");
        type(a.findViewById(R.id.last_name_field), "Fox");
        type(a.findViewById(R.id.email_field), "dee@example.com");
        waitFor("save enabled", () -> ((TheButton) a.findViewById(R.id.save_button)).getState() == 1);
        a.findViewById(R.id.save_button).performClick();
        waitFor("saved", () -> a.isFinishing());
        assertEquals("Dee", row("contact", "emailaddress", "dee@example.com").optString("firstname"));
    }
}

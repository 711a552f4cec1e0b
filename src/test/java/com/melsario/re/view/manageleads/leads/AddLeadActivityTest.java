package com.melsario.re.view.manageleads.leads;

import static com.melsario.re.view.contacts2.AgentSession.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import app.homeprofile.model.Contact;
import app.ui.helper.AddressSuggestionCallback;

import com.melsario.app.infrastructure.sqlite.dao.ContactDao;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.view.customviews.HSSpinner;
import com.melsario.re.view.customviews.TheButton;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Response;

/** The lead form: add, update, convert a contact, and the messages of a bad phone or address. */
@RunWith(AppTestRunner.class)
public class AddLeadActivityTest {

    private AddLeadActivity open(Intent intent) throws Exception {
        send(WebServiceExecutor.RequestType.GetStatesList, null, "");
        return Robolectric.buildActivity(AddLeadActivity.class, intent).setup().get();
    }

    /** Types into a field the way the form counts it: the field takes focus first. */
    private static void text(AddLeadActivity a, int id, String value) {
        a.findViewById(id).requestFocus();
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static HSSpinner spinner(AddLeadActivity a, int id) {
        return (HSSpinner) a.findViewById(id);
    }

    private static boolean ready(AddLeadActivity a) {
        return ((TheButton) a.findViewById(R.id.add_new_lead_button)).getState() == 1;
    }

    /** Fills the whole form; the zip brings its electricity providers. */
    private static void fill(AddLeadActivity a, String phone, String zip) throws Exception {
        text(a, R.id.first_name_field, "Tom");
        text(a, R.id.last_name_field, "Hall");
        text(a, R.id.phone_number_field, phone);
        text(a, R.id.email_field, "tom@example.com");
        text(a, R.id.address_field, "9 Oak St");
        text(a, R.id.city_field, "Austin");
        text(a, R.id.home_size_field, "2000");
        text(a, R.id.elec_bill_field, "150");
        text(a, R.id.gas_bill_field, "40");
        text(a, R.id.water_bill_field, "30");
        spinner(a, R.id.stateSpinner).setSelectedItem("TX");
        text(a, R.id.zip_field, zip.substring(0, 5));
        waitFor("providers", () -> { spinner(a, R.id.lpc_spinner).setSelectedItem("Austin Energy"); return spinner(a, R.id.lpc_spinner).getSelectedItemPosition() > 0; });
        if (zip.length() != 5) text(a, R.id.zip_field, zip);
        for (int id : new int[]{R.id.home_type_spinner, R.id.bedrom_spinner, R.id.occupants_spinner, R.id.home_warranty_spinner}) spinner(a, id).setSelection(1);
        waitFor("submit enabled", () -> ready(a));
    }

    private static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void newLeadIsValidatedSavedAndOpensItsHome() throws Exception {
        login();
        AddLeadActivity a = open(new Intent());
        text(a, R.id.elec_bill_field, ".");
        fill(a, "5125550199", "73301");
        a.findViewById(R.id.add_new_lead_button).performClick();
        waitFor("home screens", () -> a.isFinishing());
        JSONObject saved = row("customer", "email", "tom@example.com");
        assertEquals("Austin Energy", saved.getString("UtilityCompany"));
        assertEquals("73301", saved.getString("zip"));
        assertEquals(BottomTabbar.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void badPhoneOrAddressShowsItsMessage() throws Exception {
        login();
        AddLeadActivity a = open(new Intent());
        fill(a, "5125550199", "73301");
        text(a, R.id.city_field, "San Francisco"); // a place whose zip is not 73301
        spinner(a, R.id.stateSpinner).setSelectedItem("CA");
        a.findViewById(R.id.add_new_lead_button).performClick();
        waitFor("mismatch message", () -> a.getString(R.string.incalid_address_combinations).equals(dialogText(R.id.dialog_message)));
        text(a, R.id.zip_field, "733011"); // six digits pass the form; the address check refuses them
        a.findViewById(R.id.add_new_lead_button).performClick();
        waitFor("address message", () -> "The zip code must have 5 digits.".equals(dialogText(R.id.dialog_message)));
        text(a, R.id.phone_number_field, "512");
        a.findViewById(R.id.add_new_lead_button).performClick();
        assertEquals("Incorrect Values", dialogText(R.id.dialog_title));
        assertNull(row("customer", "email", "tom@example.com"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void existingLeadIsUpdated() throws Exception {
        String agent = login();
        send(WebServiceExecutor.RequestType.AddCustomer, null, agent, "Uma", "Reed", "5 Elm St", "Austin", "TX", "73301",
                "(512) 555-0123", "uma@example.com", "Austin Energy", "Condo", "900", "2", "1", "80", "0", "20", "10", "1");
        AddLeadActivity a = open(new Intent().putExtra("emailClients", "uma@example.com"));
        assertEquals("Uma", ((EditText) a.findViewById(R.id.first_name_field)).getText().toString());
        text(a, R.id.first_name_field, "Ursula");
        waitFor("provider restored", () -> ready(a));
        a.findViewById(R.id.add_new_lead_button).performClick();
        waitFor("updated", () -> a.isFinishing());
        assertEquals("Ursula", row("customer", "email", "uma@example.com").getString("firstname"));
    }

    @Test
    public void contactIsConvertedFromItsEmail() throws Exception {
        login();
        Contact c = new Contact();
        c.setContactId(5);
        c.setFullName("Vic Moss");
        c.setEmailAddress("vic@example.com");
        ArrayList<Contact> list = new ArrayList<>();
        list.add(c);
        ContactDao dao = new ContactDao(context());
        dao.applyBatch2(dao.buildSaveOperations(list));
        AddLeadActivity a = open(new Intent().putExtra("Email", "vic@example.com"));
        assertEquals("Convert Contact to Lead", ((TextView) a.findViewById(R.id.add_client_header)).getText().toString());
        assertEquals("Vic Moss", ((EditText) a.findViewById(R.id.first_name_field)).getText().toString());
        assertEquals("vic@example.com", ((EditText) a.findViewById(R.id.email_field)).getText().toString());
    }

    @Test
    public void suggestionServiceErrorGivesNoSuggestions() {
        int[] size = {-1};
        new AddressSuggestionCallback(list -> size[0] = list.size()).onResponse(null, Response.error(401, ResponseBody.create(null, "")));
        assertEquals(0, size[0]);
    }
}

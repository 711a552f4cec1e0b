package com.melsario.re.view.contacts;

import static com.melsario.re.view.contacts2.AgentSession.*;
import static org.junit.Assert.*;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import app.homeprofile.model.Contact;

import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.microsoft.graph.extensions.EmailAddress;
import com.microsoft.graph.extensions.GraphServiceClient;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Contact import from Gmail, Hotmail, Yahoo, the phone and a CSV file into the imported-contacts list. */
@RunWith(AppTestRunner.class)
public class ContactImporterTest {

    /**
     * The phone's contacts provider: rows {name, email}. E-mail rows carry the contact's name and leave the address's
     * own display name (data4) empty, as the phone's contacts app writes them.
     */
    public static class PhoneContacts extends ContentProvider {
        static String[][] people = {};
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String where, String[] args, String order) {
            String path = uri.getPath();
            MatrixCursor c;
            if (path.equals("/contacts")) {
                c = new MatrixCursor(new String[]{"_id", "display_name"});
                for (int i = 0; i < people.length; i++) c.addRow(new Object[]{String.valueOf(i), people[i][0]});
            } else if (path.equals("/data/emails")) {
                c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Email.DISPLAY_NAME, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.DATA});
                String[] who = people[Integer.parseInt(args[0])];
                c.addRow(new Object[]{"", who[0], who[1]});
            } else {
                c = new MatrixCursor(new String[]{ContactsContract.Data.DATA1}); // no phone numbers, no postal addresses
            }
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The e-mail list screen with the import dialog open, after the given tile was tapped. */
    private EmailingContactListActivity importFrom(int tile) throws Exception {
        login();
        Shadows.shadowOf((android.app.Application) context()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EmailingContactListActivity a = Robolectric.buildActivity(EmailingContactListActivity.class).setup().get();
        a.findViewById(R.id.import_contacts_button).performClick();
        waitFor("import dialog", () -> a.getSupportFragmentManager().findFragmentByTag("ImportContactsDialog") != null);
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ImportContactsDialog")).getView().findViewById(tile).performClick();
        return a;
    }

    private static Intent forResult(Activity a, String action) {
        for (Intent n; (n = Shadows.shadowOf(a).getNextStartedActivity()) != null; ) if (action.equals(n.getAction())) return n;
        throw new AssertionError("not started: " + action);
    }

    /** The imported-contacts screen that the import opened, checked for its source type and e-mails. */
    @SuppressWarnings("unchecked")
    private static Intent imported(Activity a, int type, String... emails) throws Exception {
        Intent[] found = new Intent[1];
        waitFor("imported list", () -> {
            for (Intent n; found[0] == null && (n = Shadows.shadowOf(a).getNextStartedActivity()) != null; )
                if (n.getComponent() != null) found[0] = n;
            return found[0] != null;
        });
        Intent i = found[0];
        assertEquals(ImportedContactListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(type, i.getIntExtra("type", -1));
        List<String> got = new ArrayList<>();
        for (Contact c : (ArrayList<Contact>) i.getSerializableExtra("contactlist")) got.add(c.getEmailAddress());
        for (String e : emails) assertTrue(got + " lacks " + e, got.contains(e));
        assertEquals(emails.length, got.size());
        return i;
    }

    /** The imported-contacts screen lists each {email, first, last} under its full name; sent, the stand-in holds both names. */
    private static void listedAndStored(Intent list, String[]... people) throws Exception {
        ImportedContactListActivity b = Robolectric.buildActivity(ImportedContactListActivity.class, list).setup().get();
        ListView rows = (ListView) b.findViewById(R.id.contact_list_view);
        List<String> names = new ArrayList<>();
        for (int k = 0; k < rows.getCount(); k++)
            names.add(((TextView) rows.getAdapter().getView(k, null, rows).findViewById(R.id.name_text)).getText().toString());
        b.findViewById(R.id.send_button).performClick();
        waitFor("sent", () -> b.isFinishing());
        for (String[] p : people) {
            assertTrue(names + " lacks " + p[1] + " " + p[2], names.contains(p[1] + " " + p[2]));
            assertEquals(p[1], row("contact", "emailaddress", p[0]).optString("firstname"));
            assertEquals(p[2], row("contact", "emailaddress", p[0]).optString("lastname"));
        }
    }

    @Test
    public void gmailContactsArePickedAndSent() throws Exception {
        EmailingContactListActivity a = importFrom(R.id.gmail_tile);
        Intent picker = forResult(a, "com.google.android.gms.common.account.CHOOSE_ACCOUNT");
        Shadows.shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("authAccount", "agent@gmail.com"));
        Intent list = imported(a, 0, "ann.lee@example.com", "bob.stone@example.com");

        ImportedContactListActivity b = Robolectric.buildActivity(ImportedContactListActivity.class, list).setup().get();
        b.findViewById(R.id.send_button).performClick();
        waitFor("sent", () -> b.isFinishing());
        assertEquals("Ann", row("contact", "emailaddress", "ann.lee@example.com").optString("firstname"));
        assertNotNull(row("contact", "emailaddress", "bob.stone@example.com"));
    }

    @Test
    public void hotmailContacts() throws Exception {
        GraphServiceClient.meContacts.clear();
        com.microsoft.graph.extensions.Contact c = new com.microsoft.graph.extensions.Contact();
        c.displayName = "Hal Moe";
        EmailAddress mail = new EmailAddress();
        mail.address = "Hal@Example.com";
        c.emailAddresses.add(mail);
        GraphServiceClient.meContacts.add(c);
        imported(importFrom(R.id.hotmail_tile), 1, "hal@example.com");
    }

    @Test
    public void yahooContacts() throws Exception {
        EmailingContactListActivity a = importFrom(R.id.yahoo_tile);
        waitFor("yahoo sign-in", () -> a.getSupportFragmentManager().findFragmentByTag("YAHOO_DIALOG") != null);
        WebView web = (WebView) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("YAHOO_DIALOG")).getView();
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, YahooAuthDialogFragment.REDIRECT_URI + "?code=abc123");
        imported(a, 2, "ann.lee@example.com", "bob.stone@example.com");
    }

    @Test
    public void phoneContactsAndNoneFound() throws Exception {
        PhoneContacts.people = new String[][]{{"Pat Kim", "pat@example.com"}, {"Lou Ray", "lou@example.com"}};
        Robolectric.setupContentProvider(PhoneContacts.class, "com.android.contacts");
        listedAndStored(imported(importFrom(R.id.phone_tile), 3, "pat@example.com", "lou@example.com"),
                new String[]{"pat@example.com", "Pat", "Kim"}, new String[]{"lou@example.com", "Lou", "Ray"});

        PhoneContacts.people = new String[][]{};
        EmailingContactListActivity a = importFrom(R.id.phone_tile);
        waitFor("no-contact dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.dialog_title) != null
                    && a.getString(R.string.no_contact_found).contentEquals(((TextView) d.findViewById(R.id.dialog_title)).getText());
        });
        assertNull(Shadows.shadowOf(a).peekNextStartedActivity());
    }

    @Test
    public void csvContacts() throws Exception {
        File csv = File.createTempFile("contacts", ".csv");
        Files.write(csv.toPath(), "First Name,Last Name,E-mail Address\nIvy,Chen,ivy@example.com\nEve,Hart,eve@example.com\n".getBytes());
        EmailingContactListActivity a = importFrom(R.id.csv_tile);
        Intent chooser = forResult(a, Intent.ACTION_GET_CONTENT);
        Shadows.shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(csv)));
        listedAndStored(imported(a, 4, "ivy@example.com", "eve@example.com"),
                new String[]{"ivy@example.com", "Ivy", "Chen"}, new String[]{"eve@example.com", "Eve", "Hart"});
    }

    @Test
    public void csvRowWithAQuotedCommaIsImported() throws Exception {
        File csv = File.createTempFile("contacts", ".csv");
        Files.write(csv.toPath(), "E-mail Address,Address\nann@example.com,\"1 Main St, Apt 2\"\n".getBytes());
        EmailingContactListActivity a = importFrom(R.id.csv_tile);
        Shadows.shadowOf(a).receiveResult(forResult(a, Intent.ACTION_GET_CONTENT), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(csv)));
        imported(a, 4, "ann@example.com");
    }
}

package com.melsario.re.view.contacts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import org.json.JSONObject;

import app.homeprofile.model.Contact;
import app.listeners.ItemClickListener;
import app.listeners.ViewActionListener;
import app.ui.adapter.SelectableContactAdapter;
import app.ui.helper.DialogFactory;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.customviews.TheButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Contacts read from an import source (extra "type": 0 Gmail, 1 Hotmail, 2 Yahoo, 3 phone, 4 CSV),
 * all checked at first; the checked ones are sent to the agent's contacts with ShareContacts.
 * After the share, while IMPORT_DONE is set, the screen stays and asks for the e-mail social
 * account as the no-contacts dialog does; otherwise it closes.
 */
public class ImportedContactListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener,
        ItemClickListener, ViewActionListener, WebServiceExecutor.ResultListener {
    private static final String[] SOURCES = {"Gmail", "Hotmail", "Yahoo", "Phone", "CSV"};
    private ArrayList<Contact> contacts;
    private ArrayList<Contact> selectedContacts;
    private SelectableContactAdapter adapter;
    private TheButton sendButton;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imported_contact_list);
        contacts = (ArrayList<Contact>) getIntent().getSerializableExtra("contactlist");
        if (contacts == null) {
            contacts = new ArrayList<>();
        }
        Collections.sort(contacts, new ContactInitialComparator(this));
        selectedContacts = new ArrayList<>(contacts);

        int type = getIntent().getIntExtra("type", 0);
        ActionHeaderBar headerBar = (ActionHeaderBar) findViewById(R.id.action_header_bar);
        headerBar.setBackVisible(true);
        headerBar.setHeaderText(SOURCES[Math.max(0, Math.min(type, SOURCES.length - 1))] + " Contacts");
        headerBar.setEventListener(this);

        ListView listView = (ListView) findViewById(R.id.contact_list_view);
        adapter = new SelectableContactAdapter(this, contacts, selectedContacts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        sendButton = (TheButton) findViewById(R.id.send_button);
        sendButton.setOnClickEventListener(this);
        sendButton.setState((byte) (selectedContacts.isEmpty() ? 0 : 1));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Contact contact = contacts.get(position);
        if (!selectedContacts.remove(contact)) {
            selectedContacts.add(contact);
        }
        adapter.notifyDataSetChanged();
        sendButton.setState((byte) (selectedContacts.isEmpty() ? 0 : 1));
    }

    /**
     * State 1 (something checked) sends the checked contacts, the same record shape as
     * AddContactsActivity; the full name is split at its first space.
     */
    @Override
    public void onItemClick2(View view, int state) {
        if (state != 1) {
            Toast.makeText(this, "Select at least one contact.", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap[] parameters = new HashMap[selectedContacts.size()];
        for (int i = 0; i < parameters.length; i++) {
            Contact contact = selectedContacts.get(i);
            String[] names = contact.getFullName().trim().split(" ", 2);
            parameters[i] = new HashMap();
            parameters[i].put("id", 0);
            parameters[i].put("emailaddress", contact.getEmailAddress());
            parameters[i].put("firstname", names[0]);
            parameters[i].put("lastname", names.length > 1 ? names[1] : "");
        }
        new WebServiceExecutor(this, this).send(WebServiceExecutor.RequestType.ShareContacts, parameters,
                Preferences.getString(this, PrefKeys.PREFS_NAME, PrefKeys.KEY_AGENT_ID));
    }

    @Override
    public void onResult(Object result) {
        try {
            JSONObject json = (JSONObject) result;
            if (Integer.parseInt(json.getString("statuscode")) > 0) {
                Toast.makeText(this, json.optString("message"), Toast.LENGTH_SHORT).show();
                if (Preferences.getBoolean(this, PrefKeys.PREF_FILE, PrefKeys.IMPORT_DONE)) {
                    new ContactImporter(this).requestSocialAuth();
                } else {
                    finish();
                }
            } else {
                DialogFactory.showOkDialog(this, PrefKeys.ERROR_TITLE, json.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogFactory.showOkDialog(this, PrefKeys.ERROR_TITLE, PrefKeys.SERVER_ERROR_MESSAGE);
        }
    }

    @Override
    public void onViewAction(View view, int action) {
        if (action == 13) {
            finish();
        }
    }
}

package app.response;

import app.homeprofile.model.Contact;
import app.homeprofile.model.HomeLead;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson envelope that carries a Customers array of HomeLead and a contacts array of Contact.
 */
public class CustomerContactsResponse {
    @SerializedName("Customers")
    private ArrayList<HomeLead> customers;
    @SerializedName("contacts")
    private ArrayList<Contact> contacts;

    public CustomerContactsResponse() {
    }

    /**
     * When the key was missing, this returns a new empty list on every call, so items added to
     * that list are not kept. getCustomers behaves the same way.
     */
    public ArrayList<Contact> getContacts() {
        return contacts == null ? new ArrayList<Contact>(0) : contacts;
    }

    public ArrayList<HomeLead> getCustomers() {
        return customers == null ? new ArrayList<HomeLead>(0) : customers;
    }
}

/*
 * Builds the request for a Yahoo user's contact list and turns the JSON reply into Contact
 * objects. The constructor prepares a bearer authorization header from params[0] and the contacts
 * URL from params[1]. createCall hands both to RestAPIs.getContactsFromYahoo, and parseResponse
 * later walks the reply's contacts.contact array, building one Contact per entry from its fields.
 * Only contacts that carry at least one email field are returned, and a JSON error ends parsing
 * early with whatever has been collected.
 */
package app.auth.yahoo;

import android.content.Context;
import android.util.Log;

import app.homeprofile.model.Contact;
import app.webservice.response.ServiceRequest;

import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class YahooContactsRequest implements ServiceRequest {

    private final String contactsUrl;
    private final String authorizationHeader;

    public YahooContactsRequest(String[] params) {
        this.authorizationHeader = "Bearer " + params[0];
        // The URL template can be overridden with the system property
        // "melsario.yahoo.contacts.url", and its %s is filled with params[1]; params needs at
        // least two elements or this throws ArrayIndexOutOfBoundsException.
        this.contactsUrl = String.format(System.getProperty("melsario.yahoo.contacts.url", "https://social.yahooapis.com/v1/user/%s/contacts?format=json"), params[1]);
    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
        List<Contact> contactList = new ArrayList<>();
        try {
            // A reply without a contacts object or a contact array throws JSONException here, so
            // the caller gets an empty list.
            JSONArray contactsArray = response.getJSONObject("contacts").getJSONArray("contact");
            for (int i = 0 ; i < contactsArray.length(); i++) {
                JSONObject contactObject = contactsArray.getJSONObject(i);
                JSONArray fieldsArray = contactObject.getJSONArray("fields");
                Contact contact;
                // An entry with an empty fields array is skipped without creating a Contact.
                if (fieldsArray.length() > 0) {
                    contact = new Contact();
                    // Set only by an email field, so this flag alone decides whether the contact
                    // is kept.
                    boolean emailAddressFound = false;
                    for (int j = 0; j < fieldsArray.length(); j++) {
                        JSONObject fieldsObject = fieldsArray.getJSONObject(j);
                        if (fieldsObject.getString("type").contentEquals("name")) {
                            JSONObject nameObject = fieldsObject.getJSONObject("value");
                            // Each present name part is added with a leading space, and isNull is
                            // also true for a missing key; for example, givenName "Ann", no
                            // middleName and familyName "Lee" give " Ann Lee", with a leading
                            // space.
                            String fullName = "";
                            fullName += nameObject.isNull("givenName") ? "" : " " + nameObject.getString("givenName");
                            fullName += nameObject.isNull("middleName") ? "" : " " + nameObject.getString("middleName");
                            fullName += nameObject.isNull("familyName") ? "" : " " + nameObject.getString("familyName");
                            contact.setFullName(fullName);
                        } else if (fieldsObject.getString("type").contentEquals("email")) {
                            contact.setEmailAddress(fieldsObject.getString("value"));
                            emailAddressFound = true;
                        } else if (fieldsObject.getString("type").contentEquals("phone")) {
                            String phone = fieldsObject.getString("value");
                            // The phone value goes into the nickname; matches() needs the whole
                            // string to be letters, so "unknown" becomes "" while "555-0100" is
                            // kept as it is.
                            if (phone.matches("[a-zA-Z]+")) {
                                contact.setNickname("");
                            } else {
                                contact.setNickname(phone);
                            }
                        }
                    }

                    if (emailAddressFound) {
                        contactList.add(contact);
                    }
                }
            }
        } catch (JSONException e) {
            // Parse errors are printed and not rethrown; the list built so far is still returned.
            e.printStackTrace();
        }
        return contactList;
    }

    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> params) {
        Call<String> call = restAPIs.getContactsFromYahoo(contactsUrl, authorizationHeader);
        // call.request() builds the HTTP request without sending it, so the URL can be logged
        // before the executor runs the call.
        Log.d("Request\u00a0URL:",":"+call.request().url().toString());
        return call;
    }
}

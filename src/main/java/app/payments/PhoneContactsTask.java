/*
 * Reads the device contacts on a background thread and turns each accepted email address into a
 * Contact with name, email, phone and postal fields. doInBackground walks contacts by display
 * name; loadEmails picks entries and sets the shared currentContact, then loadPhoneNumber and
 * loadPostalAddress fill that object, the latter also appending it to the result. A progress
 * dialog opens in onPreExecute and is dismissed in onPostExecute before the listener gets the
 * list. The dedup sets and result list belong to the instance, so one instance serves one run.
 */
package app.payments;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.util.Log;

import app.homeprofile.model.Contact;
import app.ui.helper.DialogFactory;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashSet;

public class PhoneContactsTask extends AsyncTask<Void, Void, ArrayList<Contact>> {
	public interface PhoneContactsListener {
		void onContactsLoaded(ArrayList<Contact> contacts);
	}
	private PhoneContactsListener callback;
	/**
	 * Assigned in loadEmails and filled by the two loaders, which must only run after it is set.
	 */
	private Contact currentContact;
	private ArrayList<Contact> contacts;
	private final Context context;
	/**
	 * Spans all contacts in one run, so a given email or display name is accepted only once.
	 */
	private HashSet<String> seenEmails = new HashSet<String>();
	private HashSet<String> seenNames = new HashSet<String>();
	private ConfirmDialog progressDialog = null;
	public PhoneContactsTask(Context context, PhoneContactsListener callback) {
		this.context  = context;
		this.callback = callback;
		this.contacts = new ArrayList<Contact>();
	}
	private String loadPostalAddress(ContentResolver cr, String contactId) {
		String addressStr = "";
		String email = ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE; 
		String whereAddress = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
		String[] params = new String[] {contactId, email};
		Cursor addrCur = cr.query(ContactsContract.Data.CONTENT_URI, null, 
				whereAddress, params, null);
		// With several postal rows each one overwrites the fields, so the last row wins. Street,
		// city, region and postcode go into the address, middle-name, company and phone fields,
		// null becoming an empty string.
		while (addrCur.moveToNext()) {
			addrCur.getString(
					addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POBOX));
			String street = addrCur.getString(
					addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
			String city = addrCur.getString(
					addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
			String region = addrCur.getString(
					addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
			String zipCode = addrCur.getString(
					addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
			addrCur.getString(
					addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
			addrCur.getString(
					addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE));
			
			currentContact.setAddress((street!=null && street.length()>0)? street:"");
			currentContact.setMiddleName((city!=null && city.length()>0)? city:"");
			currentContact.setCompany((region!=null && region.length()>0)? region:"");
			currentContact.setPhone((zipCode!=null && zipCode.length()>0)? zipCode:"");
		}
		addrCur.close();
		// Added even when no address row exists; this is where each accepted entry joins the
		// result.
		contacts.add(currentContact);
        return addressStr;
	}
	
	private void loadEmails(ContentResolver cr, String contactId)
	{
		String name = ContactsContract.Contacts.DISPLAY_NAME;
		String email = ContactsContract.CommonDataKinds.Email.DATA;
		String[] projection = new String[] {
				name,
				email
		};
		String where = ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Email.DATA + " NOT LIKE ''";
		String[] selectionArgs = new String[] { contactId };
		Cursor emailsCursor = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection, where, selectionArgs, null);
		if (emailsCursor.moveToFirst()) {
			do {
				String emailAddress = emailsCursor.getString(emailsCursor.getColumnIndex(email));
				String namee = emailsCursor.getString(emailsCursor.getColumnIndex(name));
				// The second add runs only if the first succeeds: a repeated email records
				// nothing, but a new email under a name already seen is recorded and then skipped.
				// Example: a@x for Ann, then b@x for Ann, yields one Contact.
				if (seenEmails.add(emailAddress) && seenNames.add(namee)) {
					currentContact = new Contact();
					currentContact.setFullName(namee);
					currentContact.setEmailAddress(emailAddress.toLowerCase());    
	                Log.e("Name", namee);
	                Log.e("Email", emailAddress);
	                // These log arguments are what run the loaders, phone first and then address;
	                // dropping the logging would also stop the contact being filled and added.
	                Log.e("Phone No", loadPhoneNumber(cr, contactId));
	                Log.e("Address ", loadPostalAddress(cr, contactId));
				}
			}
			while (emailsCursor.moveToNext());
		}
		emailsCursor.close();
    }
	
    private String loadPhoneNumber(ContentResolver cr, String contactId)
    {
        String phoneNumber = "";
        String data = ContactsContract.CommonDataKinds.Phone.NUMBER;
        
        String phonesWhere = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";
        String[] phonesSelectionArgs = new String[] { contactId };
        Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, phonesWhere, phonesSelectionArgs, null);
        // Keeps the number from the last row whose HAS_PHONE_NUMBER is above zero, or an empty
        // string if none; the result is also stored as the contact's nickname.
        while (pCur.moveToNext()) {
            int hasPhoneNumber = Integer.parseInt(pCur.getString(pCur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));
            if (hasPhoneNumber > 0) {
                // Retrieve the phone number
                phoneNumber = pCur.getString(pCur.getColumnIndex(data));
            }
        }
        pCur.close();
        currentContact.setNickname(phoneNumber);
        return phoneNumber;
    }


	@Override
	protected ArrayList<Contact> doInBackground(Void... params) {
		ContentResolver cr = context.getContentResolver();
		
		String id = ContactsContract.Contacts._ID;
		String name = ContactsContract.Contacts.DISPLAY_NAME;
		
		String sortOrder = name + " ASC";		
		
		Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, sortOrder);
		
		if (cursor.getCount() > 0) {
		    while (cursor.moveToNext()) {
		    	String cId = cursor.getString(cursor.getColumnIndex(id));
		    	loadEmails(cr, cId);
		    }
		}
		cursor.close();
		return contacts;
	}
	
	@Override
	protected void onPostExecute(ArrayList<Contact> contacts) {
		super.onPostExecute(contacts);
		if (progressDialog != null && progressDialog.isShowing())
        {
            try {
				progressDialog.dismiss();
			} catch (Exception e) {
				// dismissing may fail if the window is already gone; ignored
			}
        }
		// Reached even when dismissing the dialog threw.
		callback.onContactsLoaded(contacts);
	}
		
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = DialogFactory.createDialog(context, "Importing contacts", "Please Wait ...");
		progressDialog.show();
	}

	
}

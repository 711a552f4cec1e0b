/*
 * Handles the server's reply to a lead removal request for the ids in owner.selectedIds. A
 * JSONObject reply counts as success. The leads are read first, then their rows are deleted from
 * the lead, option selection, home and property stores. They are then saved back as excluded
 * contacts and the selection is reset. Any other reply is shown in an error dialog, and
 * selectedIds must still hold the removed ids when the reply arrives.
 */
package com.melsario.re.view.manageleads.leads;

import android.content.ContentProviderOperation;

import app.homeprofile.model.Contact;
import app.homeprofile.model.HomeLead;
import app.ui.helper.DialogFactory;
import app.util.PrefKeys;

import com.melsario.app.infrastructure.sqlite.dao.ContactDao;
import com.melsario.app.infrastructure.sqlite.dao.UserHomeDao;
import com.melsario.app.infrastructure.sqlite.dao.OptionSelectionRepository;
import com.melsario.app.infrastructure.sqlite.dao.PropertyTable;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import java.util.ArrayList;

import org.json.JSONObject;

class LeadSyncCallback implements WebServiceExecutor.ResultListener {

    final LeadsFragment owner;

    LeadSyncCallback(LeadsFragment _owner){owner=_owner;}

    /**
     * Turns each removed lead into a Contact marked excluded, named as in the detail screen, and
     * writes them all in one batch.
     */
    private void saveLeadsToDatabase(ArrayList<HomeLead> leads)throws Exception{
        ArrayList<Contact> contacts = new ArrayList<>();
        for (int i=0; i<leads.size(); i++){
            HomeLead prospect = leads.get(i);
            Contact contact = new Contact();
            String name = prospect.getLastName() != null ? prospect.getFirstName() + " " + prospect.getLastName() : prospect.getFirstName();
            contact.setFullName(name);
            contact.setEmailAddress(prospect.getEmail());
            contact.setExcluded(true);
            // Ids are the current time in seconds plus the index, so one batch gets distinct ids:
            // at 1000 seconds, three leads get 1000, 1001 and 1002.
            contact.setContactId((int)(System.currentTimeMillis() / 1000L) + i);
            contacts.add(contact);
        }
        ContactDao contactDatabase = new ContactDao(owner.activity);
        ArrayList<ContentProviderOperation> contactOperations =
                contactDatabase.buildSaveOperations(contacts);
        contactDatabase.applyBatch2(contactOperations);
    }

    @Override
    public void onResult(Object result) {
        try {
            if (result instanceof JSONObject) {
                // Joins the ids with commas, e.g. [4, 9] gives "4,9" and the selection "user_id IN
                // (4,9)".
                String ids="";
                for(int i=0; i<owner.selectedIds.size(); i++){
                    ids+=String.valueOf(owner.selectedIds.get(i));
                    if(i<owner.selectedIds.size()-1){
                        ids+=",";
                    }
                }
                String selection = "user_id IN (" + ids + ")";
                // Queried before the deletes below, since after them the names and emails needed
                // for the contacts are gone.
                ArrayList<HomeLead> removedLeads = owner.database.queryList(null, selection, null, null);
                OptionSelectionRepository optionSelectionDatabase = new OptionSelectionRepository(owner.activity);
                UserHomeDao homeDatabase = new UserHomeDao(owner.activity);
                PropertyTable propertyDatabase = new PropertyTable(owner.activity);
                // Each store builds its own delete batch for the same ids and applies it.
                ArrayList<ContentProviderOperation> removeOperations =
                        owner.database.buildDeleteOperations(owner.selectedIds);
                owner.database.applyBatch2(removeOperations);
                ArrayList<ContentProviderOperation> optionOperations =
                        optionSelectionDatabase.buildDeleteOperations(owner.selectedIds);
                optionSelectionDatabase.applyBatch2(optionOperations);
                ArrayList<ContentProviderOperation> homeOperations = homeDatabase.buildDeleteByUserIds(owner.selectedIds);
                homeDatabase.applyBatch2(homeOperations);
                ArrayList<ContentProviderOperation> propertyOperations = propertyDatabase.buildDeleteOperations(owner.selectedIds);
                propertyDatabase.applyBatch2(propertyOperations);
                saveLeadsToDatabase(removedLeads);
                // Reached only after every step succeeds; a thrown exception skips the reset.
                owner.resetSelection();
            } else {
                // A non-JSON reply is cast to String and shown as the error message.
                DialogFactory.showOkDialog(owner.activity, PrefKeys.TITLE_ERROR,
                        (String) result);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

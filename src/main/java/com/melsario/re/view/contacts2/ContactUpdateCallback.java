/*
 * Handles the reply to the remove or reactivate request. A JSONObject counts as success: the
 * selected emails are updated in the local database and the list is queried again. Any other
 * result is shown as an error message.
 */
package com.melsario.re.view.contacts2;

import app.ui.helper.DialogFactory;
import app.util.PrefKeys;

import com.melsario.app.infrastructure.sqlite.dao.ContactDao;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import org.json.JSONObject;

class ContactUpdateCallback implements WebServiceExecutor.ResultListener {
    final ContactListFragment fragment;

    ContactUpdateCallback(ContactListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onResult(Object result) {
        try{
            if(result instanceof JSONObject){
                ContactDao dbHelper=new ContactDao(fragment.activity);
                // The local update is keyed by selectedEmails, while the request used selectedIds;
                // both hold the same single row.
                dbHelper.applyBatch2((fragment.excluded) ?
                        dbHelper.buildUnexcludeOperations(fragment.selectedEmails,true):
                        dbHelper.buildExcludeOperations(fragment.selectedEmails,true));
                fragment.refreshList();
            }else{
                // Any result that is not a String fails this cast, and the catch block prints the
                // exception.
                DialogFactory.showOkDialog(
                        fragment.activity,
                        PrefKeys.ERROR_TITLE,(String) result);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}

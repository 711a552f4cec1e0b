package com.melsario.re.view.contacts;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import app.homeprofile.model.Contact;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.UserRepository;
import com.microsoft.graph.authentication.MSAAuthAndroidAdapter;
import com.microsoft.graph.concurrency.ICallback;
import com.microsoft.graph.core.ClientException;
import com.microsoft.graph.extensions.IContactCollectionPage;
import com.microsoft.graph.extensions.IContactCollectionRequestBuilder;
import com.microsoft.graph.generated.BaseContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects contacts not already stored from each page and follows next pages until none remain.
 * Every finishing path calls acquireToken and then listener.onContactsLoaded.
 */
public class HotmailContactsLoader implements ICallback<IContactCollectionPage> {

//region members

    FragmentActivity activity;
    HotmailContactsListener listener;
    ArrayList<Contact> contacts;
    private int sourceId;
    private int pageCount = 0;
    final MSAAuthAndroidAdapter authProvider;
    private ICallback<Void> loginCallback = new LoginCallback(this);
//endregion

    /**
     * Initialise Microsoft authentication provider and property of all member.
     */
    public HotmailContactsLoader(Application application, FragmentActivity activity, HotmailContactsListener listener) {
        this.activity = activity;
        // A null listener leaves the field null, and every callback path dereferences it.
        if (listener != null) {
            this.listener = listener;
        }
        // The agent's id is read once here and used as every contact's score.
        sourceId = Integer.parseInt(Preferences.getAgentId(activity, 0));
        contacts = new ArrayList<>();
        authProvider = new AuthConfig(this, application);
        // Sign-in starts at construction, and its result goes to LoginCallback.
        authProvider.login(activity, loginCallback);
    }


    private void acquireToken() {
        authProvider.logout(new NoOpLoginCallback(this));
    }

    //region contact loader Listener
    @Override
    public void failure(ClientException exception) {
        listener.onError();
    }


    @Override
    public void success(IContactCollectionPage page) {
        if (page != null) {
            List<com.microsoft.graph.extensions.Contact> currentPage = page.getCurrentPage();
            // An empty first page means no contacts, so loading finishes at once. Empty later
            // pages still pass through and paging continues.
            if (pageCount != 0 || currentPage.size() != 0) {
                pageCount++;
                try {
                    // Any exception drops the rest of this page, but paging still continues below.
                    UserRepository userRepository = new UserRepository(activity);
                    ArrayList<String> emails = userRepository.getEmails();
                    for (com.microsoft.graph.extensions.Contact item : currentPage) {

                        BaseContact graphContact = (BaseContact) item;
                        Contact contact = new Contact();
                        // Contacts without an email are skipped. Only the first address is used,
                        // lowercased for the contains check below.
                        if (graphContact.emailAddresses.size() > 0) {
                            contact.setEmailAddress(graphContact.emailAddresses.get(0).address.toLowerCase());
                        } else {
                            continue;
                        }
                        contact.setFullName(graphContact.displayName);
                        contact.setNickname(graphContact.mobilePhone);
                        // For each field, the home address is preferred and the business address is
                        // the fallback. If both are null the field stays unset.
                        if (graphContact.homeAddress.street != null) {
                            contact.setAddress(graphContact.homeAddress.street);
                        } else if (graphContact.businessAddress.street != null) {
                            contact.setAddress(graphContact.businessAddress.street);
                        }

                        if (graphContact.homeAddress.city != null) {
                            contact.setMiddleName(graphContact.homeAddress.city);
                        } else if (graphContact.businessAddress.city != null) {
                            contact.setMiddleName(graphContact.businessAddress.city);
                        }

                        if (graphContact.homeAddress.state != null) {
                            contact.setCompany(graphContact.homeAddress.state);
                        } else if (graphContact.businessAddress.state != null) {
                            contact.setCompany(graphContact.businessAddress.state);
                        }

                        if (graphContact.homeAddress.postalCode != null) {
                            contact.setPhone(graphContact.homeAddress.postalCode);
                        } else if (graphContact.businessAddress.postalCode != null) {
                            contact.setPhone(graphContact.businessAddress.postalCode);
                        }

                        contact.setScore(sourceId);
                        long currentTime = EdmApplication.getCurrentTime();
                        contact.setModifiedTime(currentTime);
                        contact.setCreatedTime(currentTime);
                        contact.setStatus2(Contact.EmailProvider.HOTMAIL.code);

                        // A null email list keeps nothing. Contacts accumulate across all pages in
                        // one list.
                        if (emails != null && !emails.contains(contact.getEmailAddress())) {
                            contacts.add(contact);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                acquireToken();
                listener.onContactsLoaded(contacts);
                return;
            }


            // The next request reuses this object as callback, so pages arrive one by one until
            // getNextPage() returns null.
            IContactCollectionRequestBuilder nextPage = page.getNextPage();
            if (nextPage != null) {
                nextPage.buildRequest().get(this);
            } else {
                acquireToken();
                listener.onContactsLoaded(contacts);
            }
        } else {
            acquireToken();
            listener.onContactsLoaded(contacts);
        }
    }
//endregion

    //region HotmailContactsListener
    public interface HotmailContactsListener {
        void onDone();

        void onContactsLoaded(ArrayList<Contact> contacts);

        void onSignInRequired();

        void onError();
    }
    //endregion
}

package com.melsario.re.view.contacts;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import app.homeprofile.model.Contact;

import app.core.base.storage.prefs.PrefKeys;
import app.core.base.storage.prefs.Preferences;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.UserRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects contacts not already stored from each page and follows next pages until none remain.
 * Every finishing path calls acquireToken and then listener.onContactsLoaded.
 */
public class HotmailContactsLoader implements c.e.a.b.e_2<c.e.a.d.j> {

//region members

    FragmentActivity activity;
    HotmailContactsListener listener;
    ArrayList<Contact> contacts;
    private int sourceId;
    private int pageCount = 0;
    final c.e.a.a.h authProvider;
    private c.e.a.b.e_2<Void> loginCallback = new LoginCallback(this);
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
        // The current user's id is read once here and used as every contact's score.
        sourceId = Integer.parseInt(Preferences.getString(activity, PrefKeys.PREF_FILE, PrefKeys.USER_ID));
        contacts = new ArrayList<>();
        authProvider = new AuthConfig(this, application);
        // Sign-in starts at construction, and its result goes to LoginCallback.
        authProvider.a(activity, loginCallback);
    }


    private void acquireToken() {
        authProvider.a(new NoOpLoginCallback(this));
    }

    //region contact loader Listener
    @Override
    public void a(c.e.a.c.b_2 exception) {
        listener.onError();
    }


    @Override
    public void a(c.e.a.d.j page) {
        if (page != null) {
            List<c.e.a.d.a_2> currentPage = page.b();
            // An empty first page means no contacts, so loading finishes at once. Empty later
            // pages still pass through and paging continues.
            if (pageCount != 0 || currentPage.size() != 0) {
                pageCount++;
                try {
                    // Any exception drops the rest of this page, but paging still continues below.
                    UserRepository userRepository = new UserRepository(activity);
                    ArrayList<String> emails = userRepository.getEmails();
                    for (c.e.a.d.a_2 item : currentPage) {

                        c.e.a.e.a_2 graphContact = (c.e.a.e.a_2) item;
                        Contact contact = new Contact();
                        // Contacts without an email are skipped. Only the first address is used,
                        // lowercased for the contains check below.
                        if (graphContact.c.size() > 0) {
                            contact.setEmailAddress(graphContact.c.get(0).b.toLowerCase());
                        } else {
                            continue;
                        }
                        contact.setFullName(graphContact.b);
                        contact.setNickname(graphContact.d);
                        // For each field, e is preferred and f is the fallback. If both are null
                        // the field stays unset.
                        if (graphContact.e.a != null) {
                            contact.setAddress(graphContact.e.a);
                        } else if (graphContact.f.a != null) {
                            contact.setAddress(graphContact.f.a);
                        }

                        if (graphContact.e.b != null) {
                            contact.setMiddleName(graphContact.e.b);
                        } else if (graphContact.f.b != null) {
                            contact.setMiddleName(graphContact.f.b);
                        }

                        if (graphContact.e.c != null) {
                            contact.setCompany(graphContact.e.c);
                        } else if (graphContact.f.c != null) {
                            contact.setCompany(graphContact.f.c);
                        }

                        if (graphContact.e.d != null) {
                            contact.setPhone(graphContact.e.d);
                        } else if (graphContact.f.d != null) {
                            contact.setPhone(graphContact.f.d);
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
            // a() returns null.
            c.e.a.e.x nextPage = (c.e.a.d.l) page.a();
            if (nextPage != null) {
                nextPage.a().a(this);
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

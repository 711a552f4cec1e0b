package app.response;

import app.homeprofile.model.Contact;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson envelope for one page of contacts, read from pageindex, pages and a contactlist array.
 * Absent page keys read as 0, and getContactList returns null, not an empty list, when contactlist
 * is missing.
 */
public class PagedContactResponse {
    @SerializedName("pageindex")
    private int pageIndex;
    @SerializedName("pages")
    private int pageCount;
    @SerializedName("contactlist")
    private ArrayList<Contact> contactList;

    public ArrayList<Contact> getContactList() {
        return contactList;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }
}

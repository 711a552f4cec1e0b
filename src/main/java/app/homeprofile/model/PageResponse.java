/*
 * Gson wrapper for one page of notifications. "pages" gives the page count, "pageindex" the
 * current page and "list" the entries, and missing keys leave 0 or null.
 */
package app.homeprofile.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PageResponse {
    @SerializedName("pages")
    private int pages;

    @SerializedName("pageindex")
    private int pageIndex;

    @SerializedName("list")
    private ArrayList<NotificationItem> items;

    public ArrayList<NotificationItem> getItems() {
        return items;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPages() {
        return pages;
    }
}

package app.response;

import app.homeprofile.model.HomeLead;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson envelope for one page of HomeLead entries with pageindex and pages counts, both 0 when
 * their keys are absent.
 */
public class PagedLeadsResponse {
    @SerializedName("pageindex")
    private int pageIndex;
    @SerializedName("pages")
    private int pageCount;
    @SerializedName("leadslist")
    private ArrayList<HomeLead> leads;

    public ArrayList<HomeLead> getLeads() {
        // A missing leadslist yields a new empty list on each call, so anything added to that list
        // is lost.
        return leads == null ? new ArrayList<HomeLead>(0) : leads;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }
}

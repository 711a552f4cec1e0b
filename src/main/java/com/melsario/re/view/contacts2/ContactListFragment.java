/*
 * Shows a swipeable list of contacts from the local contact table: the active ones, or the
 * excluded ones when the IS_EXCLUDED argument is true. onCreateView reads that flag and then calls
 * setupList, which builds the adapter and loads rows through reloadCursor. reloadCursor also
 * switches between the list, the empty-state text and the host's instruction panel. Confirming a
 * swipe action sends a remove or reactivate request; its callback updates the database and calls
 * refreshList. Scrolling to the bottom asks the host's listener for the next page, and
 * onPageLoaded stores the new page bounds and queries again.
 */
package com.melsario.re.view.contacts2;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import app.ui.helper.DialogFactory;
import app.webservice.response.RemoveItemService;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.ui.adapter.LeadsCursorAdapter;
import app.listeners.CheckedListener;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.melsario.app.infrastructure.sqlite.dao.ContactDao;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.R;
import com.melsario.re.view.dashboard.AgentDashboardActivity;
import com.melsario.re.view.manageleads.leads.AddLeadActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Helper classes in this package use the package-private fields directly: selectedIds and
 * selectedEmails hold the row for the pending request, and excluded chooses which contacts are
 * shown.
 */
public class ContactListFragment extends Fragment implements
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    SwipeMenuListView listView;
    private Cursor cursor;
    private LeadsCursorAdapter cursorAdapter;
    private ContactDao dbHelper;
    ArrayList<String> selectedIds, selectedEmails;
    private View rootView;
    private SwipeMenuCreator menuCreator;
    FragmentActivity activity;
    private View footerView;
    /**
     * Both stay 0 until onPageLoaded runs, so onScroll's check of 0 < 0 fails and no page is
     * requested before the first page report.
     */
    private int currentPage,totalPages;
    private CheckedListener pageLoader;
    /**
     * Set while a page request is outstanding, so repeated scroll events at the bottom send only
     * one request.
     */
    private boolean loadingMore;
    boolean excluded;

    private void removeSelectedContacts() {
        if (selectedIds.size() > 0) {
            WebServiceExecutor.ResultListener listener = new ContactUpdateCallback(this);
            WebServiceExecutor executor = new WebServiceExecutor(
                    activity, listener);
            // The auth token is read from preferences when the request is sent; the reply goes to
            // ContactUpdateCallback.
            executor.send(WebServiceExecutor.RequestType.RemoveItems,
                    buildRemoveParams(),
                    Preferences.getString(activity, PrefKeys.PREFS_NAME,PrefKeys.KEY_AUTH_TOKEN));
        }
    }

    final void removeWithNetworkCheck() {
        // A status of 0 counts as offline, and then only an error dialog is shown.
        if (NetworkUtils.getConnectivityStatus(activity)!=0) {
            removeSelectedContacts();
        } else {
            DialogFactory.showOkDialog(activity,PrefKeys.NETWORK_ERROR_TITLE,PrefKeys.NETWORK_ERROR_MESSAGE);
        }
    }

    /**
     * For example, two ids in excluded mode give two maps, each with id, type and activate=true;
     * an empty selection gives an empty array.
     */
    private HashMap[] buildRemoveParams() {
        HashMap[] arr = new HashMap[selectedIds.size()];
        if (selectedIds.size() > 0) {
            for (int i = 0; i < selectedIds.size(); i++) {
                HashMap<String, Object> entry = new HashMap<>();
                entry.put("id", selectedIds.get(i));
                entry.put("type", RemoveItemService.ProductLine.CONTACT.value);
                if(excluded) entry.put("activate",true);
                arr[i] = entry;
            }
        }
        return arr;
    }

    /**
     * Resets the selection, the menu creator and the adapter, then queries again so that rows
     * whose excluded flag just changed leave this list.
     */
    final void refreshList() {
        selectedIds.clear();
        listView.setMenuCreator(menuCreator);
        listView.setAdapter(cursorAdapter);
        reloadCursor();
        cursorAdapter.changeCursor(cursor);
    }

    private void bindCursorAdapter() {
        cursorAdapter.setViewBinder(new ContactViewBinder(this));
        listView.setAdapter(cursorAdapter);
    }

    private void reloadCursor(){
        try {
            // The excluded column splits the table into the two lists; rows sort by name, then by
            // email, with localized collation.
            String selection=(excluded)?"excluded=1":"excluded=0";
            cursor = dbHelper.queryContacts(
                    null,
                    selection,
                    null,
                    "name COLLATE LOCALIZED ASC, email COLLATE LOCALIZED ASC");

            // Both branches give the cursor to the adapter; they differ only in which of the list,
            // the empty-state text and the host's instruction layout is visible.
            if (cursor.getCount() > 0) {
                cursorAdapter.changeCursor(cursor);
                listView.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.no_record_found_text).setVisibility(
                        View.GONE);
                activity.findViewById(R.id.instruction_layout).setVisibility(View.VISIBLE);
            } else {
                cursorAdapter.changeCursor(cursor);
                listView.setVisibility(View.GONE);
                rootView.findViewById(R.id.no_record_found_text).setVisibility(
                        View.VISIBLE);
                activity.findViewById(R.id.instruction_layout).setVisibility(View.GONE);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void setupList() {
        // The loading footer is attached before any adapter is set on the list, the order that
        // older ListView versions require.
        footerView = getActivity().getLayoutInflater().inflate(R.layout.progress_bar_list_footer, null);
        listView = (SwipeMenuListView) rootView
                .findViewById(R.id.listView);
        listView.addFooterView(footerView);

        // Columns and view ids pair by index, so name goes to R.id.name and lastModifiedOn goes to
        // R.id.date; ContactViewBinder formats each value.
        String[] from = {
                "name", "email", "address",
                "lastModifiedOn"
        };
        int[] to = {
                R.id.name, R.id.email, R.id.address,
                R.id.date
        };
        cursorAdapter = new LeadsCursorAdapter(activity, R.layout.contact_list_view, cursor,
                from, to, 0);
        reloadCursor();
        cursorAdapter.changeCursor(cursor);

        bindCursorAdapter();

        // create the swipe menu
        menuCreator = new ContactMenuCreator(this);
        listView.setMenuCreator(menuCreator);

        // listen for swipe menu item clicks
        listView.setOnMenuItemClickListener(
                new ContactMenuItemClickListener(this));
        // Only the active list opens a contact on tap; excluded rows respond only to the swipe
        // action.
        if(!excluded)listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
    }

    /**
     * Clearing loadingMore and hiding the footer let onScroll ask for the next page while
     * currentPage is below pageCount.
     */
    public void onPageLoaded(int pageIndex,int pageCount){
        try{
            loadingMore = false;
            currentPage = pageIndex;
            totalPages = pageCount;
            footerView.setVisibility(View.GONE);
            reloadCursor();
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_lead_list, null);
        activity = getActivity();
        selectedIds = new ArrayList<String>();
        selectedEmails = new ArrayList<String>();
        dbHelper = new ContactDao(activity);
        // The flag must be read before setupList, because both the query selection and the tap
        // listener depend on it.
        if(getArguments()!=null){
            excluded=getArguments().getBoolean("IS_EXCLUDED");
        }
        setupList();
        // The host must be AgentDashboardActivity; its navigation host receives the next-page
        // requests made in onScroll.
        pageLoader=((AgentDashboardActivity)getActivity()).getNavigationHost();

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
        Cursor cursor = (Cursor) listView.getItemAtPosition(position);
        // The footer row has no cursor, so tapping it does nothing.
        if (cursor == null) return;
        Intent intent = new Intent(activity, AddLeadActivity.class);
        intent.putExtra("Email",
                cursor.getString(cursor.getColumnIndex("email")));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is reset before the reload, so one set flag leads to one query.
        if (Preferences.getBoolean(activity, PrefKeys.PREFS_NAME,PrefKeys.KEY_REFRESH_PENDING)) {
            Preferences.putBoolean(activity, PrefKeys.PREFS_NAME,PrefKeys.KEY_REFRESH_PENDING, false);
            reloadCursor();
        }

        if (cursor == null || cursor.getCount() < 1) {
            listView.setVisibility(View.GONE);
            rootView.findViewById(R.id.no_record_found_text).setVisibility(
                    View.VISIBLE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The footer counts in totalItemCount, so this holds once the last row or the footer
        // shows; for example, first item 10 plus 5 visible equals a total of 15.
        if(firstVisibleItem+visibleItemCount==totalItemCount){
           if(!loadingMore){
                if (currentPage < totalPages) {
                    // loadingMore stays set and the footer stays visible until onPageLoaded
                    // reports the page.
                    loadingMore = true;
                    footerView.setVisibility(View.VISIBLE);
                    pageLoader.onCheckedChanged(false, currentPage + 1);
                }
           }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

}

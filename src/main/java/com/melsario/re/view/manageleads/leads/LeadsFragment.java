/*
 * Shows leads from UserRepository in a swipe-menu list, filtered by the lead type saved in
 * preferences when that type is nonzero. onCreateView creates the repository and the selection
 * list, then initViews wires the footer, swipe menu and listeners, and setupAdapter binds the
 * first cursor from queryLeads. queryLeads re-queries and switches between the list, the empty
 * text and the activity's instruction layout; it runs again after paging and after removal.
 * Scrolling to the end asks the navigation host for the next page, and updatePaging must be called
 * when that page arrives to clear the loading flag and hide the footer.
 */
package com.melsario.re.view.manageleads.leads;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.webservice.response.RemoveItemService;
import app.ui.helper.DialogFactory;
import app.ui.adapter.LeadsCursorAdapter;
import app.listeners.CheckedListener;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.melsario.app.infrastructure.sqlite.dao.UserRepository;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.R;
import com.melsario.re.view.dashboard.AgentDashboardActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class LeadsFragment extends Fragment implements AdapterView.OnItemClickListener,AbsListView.OnScrollListener{


    SwipeMenuListView listView;
    private LeadsCursorAdapter leadsAdapter;
    UserRepository database;
    private View rootView;
    FragmentActivity activity;
    /**
     * Ids of leads chosen for removal; resetSelection empties it.
     */
    ArrayList<Integer> selectedIds;
    /**
     * True while a next-page request is outstanding; onScroll sets it and updatePaging clears it,
     * so only one request is in flight at a time.
     */
    private boolean loading;
    /**
     * Both page counters start at 0, so onScroll requests no page until updatePaging has set them.
     */
    private int currentPage;
    private int totalPages;
    private View footerView;
    private CheckedListener checkedListener;
    /**
     * Latest query result; it keeps its old value when a query throws.
     */
    private Cursor cursor;

    /**
     * Sends one RemoveItems request for all selected ids, authorised with the stored user token,
     * and LeadSyncCallback receives the result. With nothing selected it only clears the selection
     * and re-queries.
     */
    private void removeSelectedItems() {
        if (selectedIds.size() > 0) {
            LeadSyncCallback leadSyncCallback = new LeadSyncCallback(LeadsFragment.this);
            new WebServiceExecutor(activity, leadSyncCallback).send(WebServiceExecutor.RequestType.RemoveItems,
                    buildRemoveParams(),
                    Preferences.getString(activity, PrefKeys.PREFS_NAME, PrefKeys.USER_TOKEN));


        } else {
            resetSelection();
        }
    }

    final void removeIfOnline() {
        // A nonzero result is treated as connected; otherwise a dialog is shown and nothing is
        // sent.
        if (NetworkUtils.isNetworkAvailable(activity) != 0) {
            removeSelectedItems();
        } else {
            DialogFactory.showOkDialog(activity, PrefKeys.NO_NETWORK_TITLE, PrefKeys.NO_NETWORK_MESSAGE);
        }
    }

    private Cursor queryLeads() {
        try {
            int leadType = Preferences.getInt(activity,  PrefKeys. PREFS_NAME, PrefKeys.LEAD_TYPE);
            String selection = null;
            // Type 0 means no filter; a stored type of 2, for example, gives the selection
            // "lead_type = 2".
            if (leadType != 0) {
                selection = "lead_type = " + String.valueOf(leadType);
            }
            // Rows come back with the highest user_id first.
            cursor = database.queryRows(null, selection, null, "user_id DESC");
            if (cursor.getCount() > 0) {
                // The adapter is still null on the first call from setupAdapter, which hands the
                // cursor to the new adapter itself.
                if (this.leadsAdapter != null) {
                    this.leadsAdapter.changeCursor(cursor);
                }
                listView.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.no_record_found_text).setVisibility(View.GONE);
                activity.findViewById(R.id.instruction_layout).setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.GONE);
                rootView.findViewById(R.id.no_record_found_text).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.instruction_layout).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Builds one map per selected id, each with the same client type; selected ids [7, 12] give
     * two maps with "id" "7" and "12".
     */
    private HashMap[] buildRemoveParams() {
        HashMap removeParams[] = new HashMap[selectedIds.size()];

        if (selectedIds.size() > 0) {
            for (int i=0; i < selectedIds.size(); i++) {
                HashMap<String,String> para = new HashMap<>();
                para.put("id", String.valueOf(selectedIds.get(i)));
                para.put("type", RemoveItemService.ProductLine.CLIENT.value);
                removeParams[i] = para;
            }
        }
        return removeParams;
    }

    /**
     * Clears the selection, then re-queries so the list matches the database after a removal.
     */
    final void resetSelection() {
        selectedIds.clear();
        cursor = queryLeads();
        leadsAdapter.changeCursor(cursor);
    }

    private void bindAdapter() {
        leadsAdapter.setViewBinder(new LeadsViewBinder(this));
        listView.setAdapter(leadsAdapter);
    }

    public void initViews() {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // The footer carries the paging spinner and is added before setupAdapter sets the adapter,
        // which older ListView versions require.
        footerView = layoutInflater.inflate(R.layout.progress_bar_list_footer, null);
        listView = (SwipeMenuListView) rootView.findViewById(R.id.listView);
        listView.addFooterView(footerView);
        LeadSwipeMenuCreator leadSwipeMenuCreator = new LeadSwipeMenuCreator(this);
        // set creator
        listView.setMenuCreator(leadSwipeMenuCreator);
        // swipe menu item click listener
        listView.setOnMenuItemClickListener(new LeadSwipeItemClickListener(this));
        setupAdapter();
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
    }

    public void setupAdapter() {
        try {
            // View ids and column names pair by position, e.g. "first_name" goes to R.id.name.
            // LeadsViewBinder then takes over the binding of each pair.
            int[] boundView= {R.id.name,R.id.address, R.id.date,R.id.source,R.id.type,R.id.new_lead_dot};
            String[] dataColumns = {"first_name", "address", "leaddate","lead_source","lead_type", "is_new_lead"};
            cursor = queryLeads();
            leadsAdapter = new LeadsCursorAdapter(activity,R.layout.layout_leads_list,cursor,dataColumns, boundView,0);
            bindAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when a requested page has been loaded. It resets the paging state and re-queries so
     * the new rows appear.
     */
    public void updatePaging(int currentPage, int totalPages) {
        loading = false;
        this.currentPage = currentPage;
        this.totalPages = totalPages;
        footerView.setVisibility(View.GONE);
        cursor = queryLeads();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_lead_list, null);
        activity = getActivity();
        selectedIds = new ArrayList<>();
        database = new UserRepository(activity);
        initViews();
        // The cast throws if the host activity is not AgentDashboardActivity.
        checkedListener = ((AgentDashboardActivity)getActivity()).getNavigationHost();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // The footer was added with no data, so tapping it yields null and is ignored.
        Cursor cursor = (Cursor) listView.getItemAtPosition(i);
        if (cursor == null) {
            return;
        }
        int user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
        int melsario_id = cursor.getInt(cursor.getColumnIndex("melsario_id"));
        // The tapped row's ids are stored in preferences before the detail fragment is shown.
        Preferences.putString(activity, PrefKeys.PREFS_NAME, PrefKeys.SELECTED_USER_ID, String.valueOf(user_id));
        Preferences.putInt(activity, PrefKeys.PREFS_NAME, PrefKeys.SELECTED_MELSARIO_ID, melsario_id);
        LeadDetailFragment leadDetailFragment = new LeadDetailFragment();
        ((AgentDashboardActivity)activity).showFragment(leadDetailFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only clears the refresh flag; the list is not re-queried here.
        if(Preferences.getBoolean(activity, PrefKeys.PREFS_NAME, PrefKeys.LEADS_REFRESH) == true) {
            Preferences.putBoolean(activity, PrefKeys.PREFS_NAME, PrefKeys.LEADS_REFRESH, false);
        }
        // A missing or empty cursor shows the empty text instead of the list.
        if(cursor == null || cursor.getCount() < 1){
            listView.setVisibility(View.GONE);
            rootView.findViewById(R.id.no_record_found_text).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
        // Fires when the last row, counting the footer, is on screen. For example, 5 + 10 == 15
        // with page 1 of 3 sets loading, shows the footer and requests page 2.
        if(firstVisibleItem + visibleItemCount == totalItemCount && !loading && (currentPage < totalPages)){
            loading = true;
            footerView.setVisibility(View.VISIBLE);
            checkedListener.onCheckedChanged(true, currentPage+1);
        }
    }
}

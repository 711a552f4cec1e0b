/*
 * Hosts a three-page pager for leads, contacts and excluded contacts inside
 * AgentDashboardActivity; swiping is disabled and a floating tab bar switches the pages. Every tab
 * change and every resume goes through updateTabUi. It sets the instruction text, filter button
 * and header buttons, starts the first page load for that tab and recalculates the empty-state
 * panel. Page loads go to the web service with the agent id and page number, and their results
 * return through EmptyStateCallback or PageCountCallback. Header actions and the setup and filter
 * buttons open other screens or fragments, and the filter fragment reports back through
 * onActivityResult.
 */
package com.melsario.re.view.contacts2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.helper.DialogFactory;
import app.homeprofile.model.Dashboard;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.ui.adapter.FragmentListPagerAdapter;
import app.listeners.CheckedListener;
import app.listeners.RangeListener;
import app.listeners.ViewActionListener;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.AutomationSettingsDao;
import com.melsario.app.infrastructure.sqlite.dao.UserRepository;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.R;
import com.melsario.re.view.contacts.EmailingContactListActivity;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.customviews.CustomViewPager;
import com.melsario.re.view.customviews.FloatingTabBar;
import com.melsario.re.view.dashboard.AgentDashboardActivity;
import com.melsario.re.view.manageleads.leads.AddLeadActivity;
import com.melsario.re.view.manageleads.leads.LeadsFilterFragment;
import com.melsario.re.view.manageleads.leads.LeadsFragment;
import com.melsario.re.view.social.SocialFragment;

import java.util.ArrayList;

public class ManageLeadsFragment extends Fragment implements ViewActionListener,
		RangeListener, View.OnClickListener {

	private View rootView;
	private FragmentActivity activity;
	private TextView instructionText;
	Button filterButton;
	private CustomViewPager viewPager;

	LeadsFragment leadsFragment;
	ContactListFragment contactsFragment, excludedFragment;

	int selectedTab;
	boolean editing;
	private ActionHeaderBar actionHeaderBar;
	private FrameLayout showFilterLayout;
	private CheckedListener dashboardListener = new PageLoadListener(this);

	/**
	 * Shows a no-connection dialog and sends nothing when the connectivity status is 0. Page 1 is
	 * sent with the activity as context and later pages with the application context; for example,
	 * page 3 uses EdmApplication.appContext.
	 */
	void loadClients(int pageNo) {
		if (NetworkUtils.getConnectivityStatus(activity) == 0) {
			DialogFactory.showOkDialog(activity, PrefKeys.NO_CONNECTION_TITLE, PrefKeys.NO_CONNECTION_MESSAGE);
			return;
		}
		new WebServiceExecutor(pageNo == 1 ? activity : EdmApplication.appContext,
				new EmptyStateCallback(this)).send(
				WebServiceExecutor.RequestType.GetClientsPage, null,
				Preferences.getAgentId(activity,0), String.valueOf(pageNo), "none");
	}

	void loadContacts(int pageNo, boolean exclude) {
		if (NetworkUtils.getConnectivityStatus(activity) == 0) {
			DialogFactory.showOkDialog(activity, PrefKeys.NO_CONNECTION_TITLE, PrefKeys.NO_CONNECTION_MESSAGE);
			return;
		}
		// Uses the same connectivity rule and context choice as loadClients. exclude selects list
		// code "2" for the excluded tab and "1" for the contacts tab.
		new WebServiceExecutor(
				pageNo == 1 ? activity : EdmApplication.appContext,
				new PageCountCallback(this, exclude)).send(
				WebServiceExecutor.RequestType.GetContactsPage, null,
				Preferences.getAgentId(activity,0), exclude ? "2" : "1",
				String.valueOf(pageNo), "none");
	}

	// Static accessors used by the page-load callbacks of this package.
	static void access$4400(ManageLeadsFragment fragment, int pageNo) {
		fragment.loadClients(pageNo);
	}

	static void access$4900(ManageLeadsFragment fragment, int pageNo, boolean exclude) {
		fragment.loadContacts(pageNo, exclude);
	}

	/**
	 * Shows the prospects panel and hides the pager only on the leads tab, when neither the social
	 * nor the email lead-generation status is 1 and the user repository is empty. Every other case
	 * shows the pager. A lookup failure is printed and leaves both views as they were.
	 */
	void updateEmptyState(boolean isLeads) {
		try {
			Dashboard dashboard = new AutomationSettingsDao(getActivity()).findByAgentId(Preferences.getAgentId(activity,0));
			boolean hasSocialOrEmailSettings = dashboard.getLeadGenerationSocialStatus() == 1 ||
					dashboard.getLeadGenerationEmailStatus()==1;

			final UserRepository userRepository = new UserRepository(activity);
			boolean hasContacts = userRepository.count()>0;

			if (isLeads && !hasSocialOrEmailSettings && !hasContacts) {
				rootView.findViewById(R.id.layout_prospects).setVisibility(View.VISIBLE);
				viewPager.setVisibility(View.INVISIBLE);
			} else {
				rootView.findViewById(R.id.layout_prospects).setVisibility(View.GONE);
				viewPager.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Registers dashboardListener with the host activity, then builds the tabs in the order leads,
	 * contacts, excluded. That order must match the page indices 0, 1 and 2 that updateTabUi
	 * tests. Only the excluded list gets IS_EXCLUDED set to true.
	 */
	private ArrayList<Fragment> createTabFragments() {
		ArrayList<Fragment> tabFragments = new ArrayList<>();
		((AgentDashboardActivity) getActivity()).setNavigationHost(dashboardListener);
		leadsFragment = new LeadsFragment();
		contactsFragment = new ContactListFragment();
		excludedFragment = new ContactListFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("IS_EXCLUDED", true);
		excludedFragment.setArguments(bundle);
		tabFragments.add(leadsFragment);
		tabFragments.add(contactsFragment);
		tabFragments.add(excludedFragment);
		return tabFragments;
	}

	static void access$6700(ManageLeadsFragment fragment, boolean isLeads) {
		fragment.updateEmptyState(isLeads);
	}

	private void updateTabUi() {
		// Page 0 flips editing on each call and loads the first client page only when the flag was
		// false, so of two refreshes in a row only the first reloads. Pages 1 and 2 reload their
		// first page every time.
		if (viewPager.getCurrentItem() == 0) {
			instructionText.setText(" remove lead.");
			if (editing) {
				editing = false;
			} else {
				editing = true;
				loadClients(1);
			}
			filterButton.setVisibility(View.VISIBLE);
			updateEmptyState(true);
			actionHeaderBar.setAddButtonVisible(true);
			actionHeaderBar.setTextButton(false, null);
		} else if (viewPager.getCurrentItem() == 1) {
			instructionText.setText(" exclude contact.");
			loadContacts(1, false);
			filterButton.setVisibility(View.GONE);
			updateEmptyState(false);
			actionHeaderBar.setAddButtonVisible(false);
			actionHeaderBar.setTextButton(true, "Edit");
		} else {
			instructionText.setText(" activate contact.");
			loadContacts(1, true);
			filterButton.setVisibility(View.GONE);
			updateEmptyState(false);
			actionHeaderBar.setAddButtonVisible(false);
			actionHeaderBar.setTextButton(true, "Edit");
		}
	}

	public void initViews() {
		// The filter container and the header bar are looked up in the host activity's layout, not
		// in rootView, so the host must provide both.
		showFilterLayout = (FrameLayout) getActivity().findViewById(R.id.show_filter);

		filterButton = (Button) rootView.findViewById(R.id.filter_btn);
		filterButton.setOnClickListener(this);

		instructionText = (TextView) rootView.findViewById(R.id.instruction_action_text);

		actionHeaderBar = (ActionHeaderBar) getActivity().findViewById(R.id.action_header);
		actionHeaderBar.setLayoutMode(1);
		actionHeaderBar.setCloseVisible(true);
		actionHeaderBar.setAddButtonVisible(true);
		actionHeaderBar.setUserImageVisible(true);
		actionHeaderBar.setEventListener(this);
		actionHeaderBar.setTextButton(false, null);

		viewPager = (CustomViewPager) rootView.findViewById(R.id.view_pagetr);
		// With swiping off, pages change only through the tab bar's onRangeChanged.
		viewPager.setPagingEnabled(false);
		// The pages are built anew with each view, so the pager restores no saved pages.
		viewPager.setSaveEnabled(false);
		FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(
				getActivity().getSupportFragmentManager(), createTabFragments());
		viewPager.setAdapter(pagerAdapter);
		FloatingTabBar ftb = (FloatingTabBar) rootView.findViewById(R.id.tab_bar);
		ftb.setOnTabSelectedListener(this);
		ftb.setSelectedTab(0);
		this.rootView.findViewById(R.id.setup_btn).setOnClickListener(this);
	}

	@Override
	public void onRangeChanged(int i, int newRange) {
		// The pager is moved only when i differs from newRange; the UI is refreshed either way.
		if (i != newRange)
			viewPager.setCurrentItem(i);
		selectedTab = i;
		updateTabUi();
	}

	@Override
	public void onViewAction(View view, int id) {
		// 13: close, 15: add lead, 16: emailing contact list
		switch (id) {
			case 13:
				((AgentDashboardActivity) activity).selectTab(0);
				break;
			case 15:
				// Both add-lead preference entries are cleared before AddLeadActivity starts.
				Preferences.remove(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_ADD_LEAD_PRIMARY);
				Preferences.remove(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_ADD_LEAD_SECONDARY);
				startActivity(new Intent(getContext(), AddLeadActivity.class));
				break;
			case 16:
				// The open-emailing-contacts flag is stored before the list activity is started.
				Preferences.putBoolean(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_OPEN_EMAILING_CONTACTS, true);
				startActivity(new Intent(activity, EmailingContactListActivity.class));
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 1007 is the request code given to LeadsFilterFragment in onClick; only an OK result from
		// it resets the leads tab's paging.
		if (requestCode == 1007
				&& resultCode == Activity.RESULT_OK) {
			leadsFragment.updatePaging(1, 1);
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.setup_btn:
				Fragment socialFragment = new SocialFragment();
				Bundle args = new Bundle();
				args.putBoolean("fromlead", true);
				socialFragment.setArguments(args);
				((AgentDashboardActivity) activity).showFragment(socialFragment);
				break;
			case R.id.filter_btn:
				// The overlay container is made visible, and the filter fragment is added on the
				// back stack, so pressing back removes it again.
				showFilterLayout.setVisibility(View.VISIBLE);
				FragmentManager fragmentManager = getFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				Fragment filterFragment = new LeadsFilterFragment();
				filterFragment.setTargetFragment(this, 1007);
				fragmentTransaction.replace(showFilterLayout.getId(), filterFragment);
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		// The layout is inflated without a parent. rootView and activity are set before initViews,
		// which reads both, and the host must be an AgentDashboardActivity or the cast fails.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_manage_leads, null);
		activity = (AgentDashboardActivity) getActivity();
		initViews();
		return rootView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onResume(){
		super.onResume();
		// Each resume refreshes the current tab, which also starts that tab's first-page load.
		updateTabUi();
	}
}

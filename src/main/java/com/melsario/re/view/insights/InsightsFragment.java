package com.melsario.re.view.insights;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.PrefKeys;
import app.util.Preferences;
import app.listeners.RangeListener;
import app.listeners.ViewActionListener;
import app.ui.adapter.FragmentListPagerAdapter;

import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.customviews.CustomViewPager;
import com.melsario.re.view.customviews.FloatingTabBar;
import com.melsario.re.view.dashboard.AgentDashboardActivity;
import com.melsario.re.view.articles.ArticlesFragment;
import com.melsario.re.view.insights.infographics.InfographicsGridFragment;
import com.melsario.re.view.news.NewsFragment;
import com.melsario.re.view.videos.VideoFeedFragment;

import java.util.ArrayList;

/**
 * Displays a set of tabs with specified values for the child views. In this particular case, 
 * the child views are {@link VideoFeedFragment}, {@link InfographicsGridFragment}, {@link ArticlesFragment}, {@link NewsFragment}.<br>
 * The child views are obtained from createTabFragments().<br>
 */
public class InsightsFragment extends Fragment implements RangeListener, ViewActionListener {

	private View rootView;
	private CustomViewPager viewPager;
	private FragmentActivity activity;


	/**
	 * 
	 * Creates the child fragments for the view pager. The order of adding must
	 * correspond to the order of the tabs.
	 * 
	 * @return ArrayList of fragments for the view pager.
	 */
	private ArrayList<Fragment> createTabFragments(){

		// The list index is the tab position. Reordering these adds makes tabs open the wrong
		// page.
		ArrayList<Fragment> tabViews = new ArrayList<Fragment>();

		VideoFeedFragment videoFeedFragment = new VideoFeedFragment();
		InfographicsGridFragment infographicsFragment = new InfographicsGridFragment();
		ArticlesFragment articlesFragment = new ArticlesFragment();
		NewsFragment newsFragment = new NewsFragment();

		tabViews.add( videoFeedFragment );
		tabViews.add( infographicsFragment );
		tabViews.add( articlesFragment );
		tabViews.add( newsFragment );


		return tabViews;
	}


	@Override
	public void onRangeChanged(int rangeStart, int rangeFinish) {
		// rangeStart is the selected tab's index. It is also used as the page index, which only
		// holds while createTabFragments adds pages in tab order.
		viewPager.setCurrentItem(rangeStart);
		// Saved so that the next onCreateView reopens on this tab.
		Preferences.putInt(activity, PrefKeys.preferencesName, PrefKeys.selectedTabKey, rangeStart);
	}


	@Override
	public void onViewAction(View view, int actionId) {
		int id = view.getId();

		if(id == R.id.action_menu_button){
			// The cast requires an AgentDashboardActivity host; any other host throws
			// ClassCastException.
			AgentDashboardActivity agentDashboardActivity = (AgentDashboardActivity)getActivity();
			//set nav menu view position
			agentDashboardActivity.selectTab(0);

		}
	}


	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_content, null);
		
		activity = getActivity();
		
	    // The header bar comes from the host, so this fragment only works inside
	    // AgentDashboardActivity.
	    ActionHeaderBar headerBar = ((AgentDashboardActivity)getActivity()).getHeaderBar();

		headerBar.setLayoutMode( 1 );
		headerBar.setBackVisible(false);
		headerBar.setTextButton(false, null);
		headerBar.setMenuVisible(true);
		
		headerBar.setEventListener(this);
		headerBar.setEventListener(this);

		FloatingTabBar floatingTabBar = (FloatingTabBar)rootView.findViewById(R.id.tab_bar);
		
		viewPager = (CustomViewPager)rootView.findViewById(R.id.view_pager);
		// Paging is disabled here, so page changes come from the tab bar through onRangeChanged.
		viewPager.setPagingEnabled(false);
		// The pages are built anew with each view, so the pager restores no saved pages.
		viewPager.setSaveEnabled(false);
		ArrayList<Fragment> fragments = createTabFragments();
		viewPager.setAdapter(new FragmentListPagerAdapter(getActivity().getSupportFragmentManager(), fragments));
		
		// Restores the tab saved by onRangeChanged. The tab bar and the pager are both set to it
		// so they agree.
		int selectedTabPosition = Preferences.getInt(activity, PrefKeys.preferencesName, PrefKeys.selectedTabKey);
		floatingTabBar.setSelectedTab(selectedTabPosition);
		floatingTabBar.setOnTabSelectedListener( this );
		viewPager.setCurrentItem(selectedTabPosition);
		
		return rootView;
	}

}

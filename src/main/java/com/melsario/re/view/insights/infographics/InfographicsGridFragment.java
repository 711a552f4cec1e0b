/*
 * Shows the infographics as a grid and opens a slider on the tapped one. When the view is created,
 * the grid is looked up and a load task starts. The task's callback hands the list to
 * showInfographics, which stores it and sets the grid adapter. A tap passes the tapped position
 * and the whole list to InfographicsSliderFragment through its arguments.
 */
package com.melsario.re.view.insights.infographics;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import app.asynctask.InfographicsLoadTask;
import app.homeprofile.model.ContactInfo;
import app.ui.adapter.InfographicsAdapter;
import app.ui.helper.DisplayScaler;
import app.ui.helper.FontSet;

import com.melsario.re.R;
import com.melsario.re.view.dashboard.AgentDashboardActivity;

import java.util.ArrayList;

public class InfographicsGridFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private View rootView;
	private FragmentActivity activity;
	private DisplayScaler screenMetrics;
	private GridView gridView;
	private FontSet sessionHelper;
	private ArrayList<ContactInfo> infographics;
	
	private void loadInfographics() {
		final InfographicsGridFragment fragment = this;
		InfographicsLoadTask infographicstask = new InfographicsLoadTask(activity, new InfographicsLoadCallback(fragment));
		infographicstask.execute();
	}
	
	/**
	 * Called from InfographicsLoadCallback with the loaded list. The list is stored for
	 * onItemClick before the adapter is set, and only then can items be tapped.
	 */
	final void showInfographics(ArrayList<ContactInfo> data) {
    	infographics = data;
        InfographicsAdapter adapter = new InfographicsAdapter(activity, data);
        gridView.setAdapter(adapter);
    }
    
    private void initGrid() {
		gridView = (GridView) rootView.findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		loadInfographics();
    }


	@Override
	public void onClick(View v) {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_infographics, null);
		// activity must be set before initGrid, because the load task and the adapter are both
		// created with it.
		activity = getActivity();
		screenMetrics = new DisplayScaler(getResources().getDisplayMetrics());
		sessionHelper = new FontSet(activity);
		initGrid();
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Fragment newFragment = new InfographicsSliderFragment();
		Bundle args = new Bundle();
		// These two keys must match the ones InfographicsSliderFragment reads in setupViews.
		args.putInt("infographicsIndex", position);
		args.putSerializable("infographics", infographics);
		newFragment.setArguments(args);
		((AgentDashboardActivity)activity).showFragment(newFragment);
	}
}

/*
 * Lets the user filter leads by buyer, seller or both on AgentDashboardActivity. The view is
 * inflated and the stored filter code is loaded into two flags, which the buyer and seller rows
 * toggle. The ticks and label colours are redrawn from those flags after each change. Filter saves
 * the code, while both Filter and Cancel report RESULT_OK to the target fragment and pop this
 * fragment off the back stack. The fragment slides in and out horizontally.
 */
package com.melsario.re.view.manageleads.leads;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsario.re.R;
import com.melsario.re.view.dashboard.AgentDashboardActivity;

import app.util.Preferences;
import app.util.PrefKeys;

public class LeadsFilterFragment extends Fragment implements  View.OnClickListener{

	/**
	 * These two flags are the only selection state; the ticks and labels are derived from them in
	 * updateTicks.
	 */
	private boolean buyerSelected;
	private boolean sellerSelected;
	private View rootView;

	private AgentDashboardActivity dashboardActivity;

	private ImageView buyerTick;
	private ImageView sellerTick;

	private TextView buyerLabel;
	private TextView sellerLabel;

	/**
	 * Each side is drawn independently: selected shows a blue label with a visible tick,
	 * unselected shows a hint-coloured label with an invisible tick that still keeps its space.
	 */
	private void updateTicks(){
		if(buyerSelected){
			buyerLabel.setTextColor(getResources().getColor(R.color.blue));
			buyerTick.setVisibility(View.VISIBLE);
		} else{
			buyerLabel.setTextColor(getResources().getColor(R.color.default_hint_color));
			buyerTick.setVisibility(View.INVISIBLE);
		}

		if(sellerSelected){
			sellerLabel.setTextColor(getResources().getColor(R.color.blue));
			sellerTick.setVisibility(View.VISIBLE);
		}  else{
			sellerLabel.setTextColor(getResources().getColor(R.color.default_hint_color));
			sellerTick.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Requires rootView and dashboardActivity to be set first, which onCreateView does before
	 * calling this.
	 */
	public void initViews() {
		buyerLabel=(TextView)rootView.findViewById(R.id.buyerText);
		sellerLabel=(TextView)rootView.findViewById(R.id.seller_text);

		buyerTick=(ImageView)rootView.findViewById(R.id.buyer_tick);
		sellerTick=(ImageView)rootView.findViewById(R.id.seller_tick);

		rootView.findViewById(R.id.btn_filter).setOnClickListener(this);
		rootView.findViewById(R.id.cancel).setOnClickListener(this);
		rootView.findViewById(R.id.buyer_layout).setOnClickListener(this);
		rootView.findViewById(R.id.seller_layout).setOnClickListener(this);

		// Stored codes are 0 for both, 1 for seller only and 2 for buyer only. Any other value
		// matches no case below and leaves both flags at their previous values, which are false on
		// a fresh fragment.
		int s=Preferences.getInt(dashboardActivity, PrefKeys.PREFS_NAME, PrefKeys.LEADS_FILTER);

		switch(s) {
			case 0: buyerSelected=true;
				sellerSelected=true;
				break;
			case 1: sellerSelected=true;
				buyerSelected=false;
				break;
			case 2: buyerSelected=true;
				sellerSelected=false;
				break;
		}

		updateTicks();
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {

		// Cancel sends the same RESULT_OK with an empty intent as Filter but writes nothing, so
		// the target can tell them apart only by whether the stored code changed.
		case R.id.cancel :
			i = new Intent();
			getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
			getFragmentManager().popBackStack();
			break;
		case R.id.btn_filter :
			// If neither flag is set, which can only happen after an unknown stored code, no
			// branch writes and the old value stays.
			if(buyerSelected && sellerSelected)
				Preferences.putInt(dashboardActivity, PrefKeys.PREFS_NAME, PrefKeys.LEADS_FILTER, 0);
			else if(sellerSelected)
				Preferences.putInt(dashboardActivity, PrefKeys.PREFS_NAME, PrefKeys.LEADS_FILTER, 1);
			else if(buyerSelected)
				Preferences.putInt(dashboardActivity, PrefKeys.PREFS_NAME, PrefKeys.LEADS_FILTER, 2);
			i = new Intent();
			getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
			getFragmentManager().popBackStack();
			break;
		case R.id.buyer_layout:
			// At least one of buyer/seller must stay selected
			if(sellerSelected){
				if(buyerSelected){
					buyerSelected=false;
                    updateTicks();
					// This returns early after redrawing, which matches what the shared
					// updateTicks and break below would do.
					return;
				} else buyerSelected=true;
			}
			updateTicks();
			break;
		case R.id.seller_layout:
			// This mirrors the buyer case: seller can be toggled only while buyer is selected.
			if(buyerSelected){
				if(sellerSelected){
					sellerSelected=false;
                    updateTicks();
					return;
				} else sellerSelected=true;
			}
			updateTicks();
			break;
		default:
		}
	}

	/**
	 * The slide distance is the full screen width in pixels. Entering moves translationX from the
	 * width to 0, and leaving moves it from 0 to the width, each over 300 ms.
	 */
	@SuppressLint("ObjectAnimatorBinding") 
	@Override
	public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
		final Display display =
				getActivity().getWindowManager().getDefaultDisplay();
		final Point screenSize = new Point();

		display.getSize(screenSize);
		ObjectAnimator animator = null;
		float purpose = screenSize.x;

		if(enter) {
			animator =
					ObjectAnimator.ofFloat(this, "translationX", purpose, 0 );
		} else {
			animator =
					ObjectAnimator.ofFloat(this, "translationX", 0,purpose);
		}
		animator.setDuration(300);
		return animator;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated with no parent, so the container's layout params are not applied
		// to the root.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_filter_leads, null);
		// The host must be an AgentDashboardActivity, or this cast throws.
		dashboardActivity = (AgentDashboardActivity) getActivity();
		initViews();
		// Setting even a null click listener makes the root clickable, so it takes taps instead of
		// letting them pass to views behind it.
		rootView.setOnClickListener(null);
		return rootView;
	}
}

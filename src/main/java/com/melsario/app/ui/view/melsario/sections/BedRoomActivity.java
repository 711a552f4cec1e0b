/*
 * Shows the bedroom section screen. onCreate inflates activity_bed_room, resolves the "Action"
 * extra, then runs initViews. initViews styles the header, positions the windows and computers
 * hotspots, and starts four window-star pulse animations before placing the stars. A
 * BedRoomSection controller refreshes its icons and handles clicks on both hotspots and both
 * header icons. Pressing back stops audio, resets the speaker icon and opens BottomTabbar.
 */
package com.melsario.app.ui.view.melsario.sections;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.helper.AnimatedLayoutListener;
import app.ui.helper.AppFlavor;
import app.ui.helper.ViewAnimator;
import app.ui.livingroom.BedRoomSection;
import app.util.AudioHelper;
import app.util.NetworkUtils;
import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.melsario.sections.layout.ViewLayouter;
import com.melsario.re.R;

public class BedRoomActivity extends Activity {
	private ImageView computersView;
	private ImageView windowsView;
	private ImageView headerLeftIcon;
	private ImageView headerRightIcon;
	private BedRoomSection controller;
	private TextView headerText;
	/**
	 * Becomes "FromUserHome" only when the launching intent supplies that value, in any case;
	 * otherwise it is "No".
	 */
	private String action="No"; 

	private void initViews() {
		// The header is painted with a fixed color on the RE flavor and with header_theme_color on
		// any other.
		if(AppFlavor.isRe()){
			findViewById(R.id.headerLayout).setBackgroundColor(Color.parseColor("#2892C9"));
		}else{
			findViewById(R.id.headerLayout).setBackgroundColor(getResources().getColor(R.color.header_theme_color));
		}

		headerLeftIcon = (ImageView) findViewById(R.id.header_left_icon);
		headerRightIcon = (ImageView) findViewById(R.id.header_right_icon);
		headerRightIcon.setImageResource(R.drawable.navbar_icon_speaker);
		headerText = (TextView)findViewById(R.id.header_text);
		headerText.setText(getResources().getString(R.string.bedroom_homeSection));
		windowsView = (ImageView) findViewById(R.id.windows);
		computersView = (ImageView) findViewById(R.id.computers);
		ViewLayouter viewLayouter=new ViewLayouter(this);
		// The two hotspots differ only in their second array; the other arguments are zeros or
		// null.
		viewLayouter.applyImageLayout(windowsView, new int[]{0,0,0,0}, new int[]{130,160,0,0}, 0, null, 0);
		viewLayouter.applyImageLayout(computersView, new int[]{0,0,0,0}, new int[]{195,235,0,0}, 0, null, 0);
		viewLayouter.applyHeaderLayout(headerText,headerLeftIcon,headerRightIcon);

		ImageView star1 = (ImageView)findViewById(R.id.windowStar1);
		ImageView star2 = (ImageView)findViewById(R.id.windowStar2);
		ImageView star3 = (ImageView)findViewById(R.id.windowStar3);
		ImageView star4 = (ImageView)findViewById(R.id.windowStar4);
		// Each star gets a different value (607, 657, 457, 550), so no two pulseFade calls are
		// identical.
		ViewAnimator.pulseFade(star1, 607);
		ViewAnimator.pulseFade(star2, 657);
		ViewAnimator.pulseFade(star3, 457);
		ViewAnimator.pulseFade(star4, 550);

		// Stars are placed after their pulses start, all on the same main layout. Each star's last
		// two values are equal but differ from star to star (21, 17, 15, 18).
		new AnimatedLayoutListener(findViewById(R.id.bed_room_main_layout), star1, 640, 1136, 112, 367, 0, 0, 21, 21);
		new AnimatedLayoutListener(findViewById(R.id.bed_room_main_layout), star2, 640, 1136, 342, 377, 0, 0, 17, 17);
		new AnimatedLayoutListener(findViewById(R.id.bed_room_main_layout), star3, 640, 1136, 250, 427, 0, 0, 15, 15);
		new AnimatedLayoutListener(findViewById(R.id.bed_room_main_layout), star4, 640, 1136, 162, 477, 0, 0, 18, 18);

		// Built after every view exists and after action is resolved. refreshIcons draws the
		// initial state before the listeners are attached.
		controller=new BedRoomSection(this,windowsView,computersView,headerRightIcon,action);
		controller.refreshIcons();
		headerLeftIcon.setOnClickListener(controller);
		headerRightIcon.setOnClickListener(controller);
		windowsView.setOnClickListener(controller);
		computersView.setOnClickListener(controller);

		// The last icon assignment, so it replaces the earlier speaker icon whenever AudioHelper
		// reports muted.
		if (AudioHelper.isMuted()) 
			headerRightIcon.setImageResource(R.drawable.volume_off);
		else
			headerRightIcon.setImageResource(R.drawable.navbar_icon_speaker);
	}

	@Override
	public void onBackPressed() {
		// After the superclass handling, audio stops and the icon resets. The activity then
		// finishes and starts BottomTabbar instead of relying on the back stack.
		super.onBackPressed();
		AudioHelper.stop();
		headerRightIcon.setImageResource(R.drawable.navbar_icon_speaker);
		finish();
		startActivity(new Intent(BedRoomActivity.this, BottomTabbar.class));
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bed_room);
		NetworkUtils.setStatusBarColor(R.color.forms_statusbar_color,this);
		Intent intent = getIntent();    	 						
		// Example: "FROMUSERHOME" is kept as given; "Settings" becomes "No"; an absent extra
		// leaves the default.
		if(intent.getStringExtra("Action")!=null){
			if(intent.getStringExtra("Action").equalsIgnoreCase("FromUserHome"))
				action = intent.getStringExtra("Action");
			else
				action="No";  
		}
		initViews();
	}
}

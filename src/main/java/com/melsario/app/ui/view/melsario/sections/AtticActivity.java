/*
 * Shows the attic section screen. onCreate inflates the layout, reads the optional "Action" extra,
 * then calls initViews. initViews finds the header and four hotspot images, positions them, starts
 * the fan animation and hands every clickable view to one AtticSectionController. The controller
 * receives the action string when it is constructed, so the extra must be parsed before initViews
 * runs. Pressing back stops audio and opens BottomTabbar as a new activity.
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
import app.ui.livingroom.AtticSectionController;
import app.util.AudioHelper;
import app.util.NetworkUtils;
import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.melsario.sections.layout.ViewLayouter;
import com.melsario.re.R;

public class AtticActivity extends Activity {
	private ImageView ductInsulationView;
	private ImageView atticInsulationView;
	private ImageView roofView;
	private ImageView solarView;
	private ImageView headerLeftIcon;
	private ImageView headerRightIcon;
	private AtticSectionController controller;
	private ImageView fanView;
	private TextView headerText;
	/**
	 * Stays "No" unless the launching intent carries "FromUserHome" in any letter case. The
	 * controller gets the String value current at construction, so reassigning this field
	 * afterwards does not reach it.
	 */
	private String action="No"; 

	public void initViews() {
		// The RE flavor paints the header with a fixed hex color; every other flavor uses the
		// header_theme_color resource.
		if(AppFlavor.isRe()){
			findViewById(R.id.headerLayout).setBackgroundColor(Color.parseColor("#2892C9"));
		}else{
			findViewById(R.id.headerLayout).setBackgroundColor(getResources().getColor(R.color.header_theme_color));
		}

		headerLeftIcon = (ImageView) findViewById(R.id.header_left_icon);
		headerRightIcon = (ImageView) findViewById(R.id.header_right_icon);
		headerRightIcon.setImageResource(R.drawable.navbar_icon_speaker);
		headerText = (TextView)findViewById(R.id.header_text);
		headerText.setText(getResources().getString(R.string.attic_homeSection));

		roofView = (ImageView) findViewById(R.id.roof);
		atticInsulationView = (ImageView) findViewById(R.id.attic_insulation);
		ductInsulationView = (ImageView) findViewById(R.id.duct_insulation);
		solarView = (ImageView) findViewById(R.id.solar);

		ViewLayouter viewLayouter=new ViewLayouter(this);
		// The four hotspot calls differ only in the second array; every other argument is zero or
		// null.
		viewLayouter.applyImageLayout(solarView, new int[]{0,0,0,0}, new int[]{140,180,0,0}, 0, null, 0);
		viewLayouter.applyImageLayout(roofView, new int[]{0,0,0,0}, new int[]{265,138,0,0}, 0, null, 0);
		viewLayouter.applyImageLayout(atticInsulationView, new int[]{0,0,0,0}, new int[]{72,272,0,0}, 0, null, 0);
		viewLayouter.applyImageLayout(ductInsulationView, new int[]{0,0,0,0}, new int[]{180,325,0,0}, 0, null, 0);
		viewLayouter.applyHeaderLayout(headerText,headerLeftIcon,headerRightIcon);


		fanView=(ImageView) findViewById(R.id.atticAnimatedFan);
		fanView.setImageResource(R.drawable.attic_fan);
		// The listener is not kept in a field, so the fan depends only on what its constructor
		// does with the layout and the view.
		new AnimatedLayoutListener(findViewById(R.id.attic_main_layout), fanView, 640, 1136, 0, 527, -48, 0, 105, 105);
		controller=new AtticSectionController(this,roofView,atticInsulationView,ductInsulationView,headerRightIcon,solarView,action);

		// The controller is built only after all views are found, and updateProgress runs before
		// any click listener is attached, so the initial state is drawn before a tap can be
		// handled.
		controller.updateProgress();
		headerLeftIcon.setOnClickListener(controller);
		headerRightIcon.setOnClickListener(controller);
		roofView.setOnClickListener(controller);
		atticInsulationView.setOnClickListener(controller);
		ductInsulationView.setOnClickListener(controller);
		solarView.setOnClickListener(controller);

		// This branch decides the icon finally shown, overriding the speaker icon set earlier; a
		// muted AudioHelper therefore shows volume_off on entry.
		if (AudioHelper.isMuted()) {
			headerRightIcon.setImageResource(R.drawable.volume_off);
		} else {
			headerRightIcon.setImageResource(R.drawable.navbar_icon_speaker);
		}
	}

	@Override
	public void onBackPressed() {
		// After the superclass handling, audio stops and the icon resets; the activity then
		// finishes and opens BottomTabbar explicitly rather than relying on whatever sits below it
		// in the back stack.
		super.onBackPressed();
		AudioHelper.stop();
		headerRightIcon.setImageResource(R.drawable.navbar_icon_speaker);
		finish();
		startActivity(new Intent(AtticActivity.this, BottomTabbar.class));
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attic);
		NetworkUtils.setStatusBarColor(R.color.forms_statusbar_color,this);		
		Intent intent = getIntent();    	 						
		// Example: "fromuserhome" passes equalsIgnoreCase and is kept in its original casing;
		// "Other" resets to "No"; a missing extra leaves the default untouched.
		if(intent.getStringExtra("Action")!=null){
			if(intent.getStringExtra("Action").equalsIgnoreCase("FromUserHome"))
				action = intent.getStringExtra("Action");
			else
				action="No";  
		}
		initViews();
	}
}

/*
 * Shows the basement section screen. onCreate inflates activity_basement and parses the optional
 * "Action" extra before calling initViews, because the controller takes that value in its
 * constructor. initViews styles the header, positions four hotspot images and attaches two
 * animated wheel pairs, each a border image plus a wheel image. It then creates one
 * BasementSectionController that draws progress and handles clicks for the hotspots and both
 * header icons. Pressing back stops audio and opens BottomTabbar.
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
import app.ui.livingroom.BasementSectionController;
import app.util.AudioHelper;
import app.util.NetworkUtils;
import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.melsario.sections.layout.ViewLayouter;
import com.melsario.re.R;

public class BasementActivity extends Activity {
	private ImageView foundationView;
	private ImageView waterHeaterView;
	private ImageView heatingView;
	private ImageView clothsWashersView;
	private ImageView headerLeftIcon;
	private ImageView headerRightIcon;
	private BasementSectionController controller;
	private TextView headerText;
	/**
	 * Holds "FromUserHome" only when the intent supplies that value in any letter case; otherwise
	 * it is "No". It is passed by value into the controller.
	 */
	private String action = "No";

	private void initViews() {
		// The RE flavor uses a fixed header color; other flavors read header_theme_color from
		// resources.
		if(AppFlavor.isRe()){
			findViewById(R.id.headerLayout).setBackgroundColor(Color.parseColor("#2892C9"));
		}else{
			findViewById(R.id.headerLayout).setBackgroundColor(getResources().getColor(R.color.header_theme_color));
		}

		headerLeftIcon = (ImageView) findViewById(R.id.header_left_icon);
		headerRightIcon = (ImageView) findViewById(R.id.header_right_icon);
		headerRightIcon.setImageResource(R.drawable.navbar_icon_speaker);
		headerText = (TextView) findViewById(R.id.header_text);
		headerText.setText(getResources().getString(R.string.basement_homeSection));

		clothsWashersView=(ImageView) findViewById(R.id.cloths_washers);
		heatingView = (ImageView) findViewById(R.id.heating);
		waterHeaterView = (ImageView) findViewById(R.id.water_heater);
		foundationView = (ImageView) findViewById(R.id.foundation);
		ViewLayouter viewLayouter = new ViewLayouter(this);
		// Each hotspot has its own second array, and all other arguments are zeros or null.
		// Changing one hotspot's values leaves the others alone.
		viewLayouter.applyImageLayout(clothsWashersView, new int[] { 0, 0, 0, 0 }, new int[] { 35, 235, 0, 0 }, 0, null, 0);
		viewLayouter.applyImageLayout(heatingView, new int[] { 0, 0, 0, 0 }, new int[] { 175, 100, 0, 0 }, 0, null, 0);
		viewLayouter.applyImageLayout(waterHeaterView, new int[] { 0, 0, 0, 0 }, new int[] { 245, 245, 0, 0 }, 0, null, 0);
		viewLayouter.applyImageLayout(foundationView, new int[] { 0, 0, 0, 0 }, new int[] { 210, 430, 0, 0 }, 0, null, 0);
		viewLayouter.applyHeaderLayout(headerText, headerLeftIcon, headerRightIcon);

		// Spinning wheel border
		ImageView spinningWheelBorder1 = (ImageView) findViewById(R.id.spinningWheelBorder1);
		spinningWheelBorder1.setImageResource(R.drawable.spinning_wheel_bg);
		// In each pair, the wheel's fifth and sixth arguments are 10 above its border's (46/610
		// against 36/600), and its last two are 66 against the border's 87. If a border moves,
		// move its wheel by the same amount so the values stay in step.
		new AnimatedLayoutListener(findViewById(R.id.basement_main_layout), spinningWheelBorder1, 640, 1136, 36, 600, 0, 0, 87, 87);

		// Spinning wheel
		ImageView basementSpinningWheel1 = (ImageView) findViewById(R.id.basementSpinningWheel1);
		basementSpinningWheel1.setImageResource(R.drawable.spinning_wheel_1);
		new AnimatedLayoutListener(findViewById(R.id.basement_main_layout), basementSpinningWheel1, 640, 1136, 46, 610, 0, 0, 66, 66);

		// Spinning wheel border
		ImageView spinningWheelBorder2 = (ImageView) findViewById(R.id.spinningWheelBorder2);
		spinningWheelBorder2.setImageResource(R.drawable.spinning_wheel_bg);
		// The second pair repeats the first with only the fifth argument shifted by 112 (36 to 148
		// for the border, 46 to 158 for the wheel).
		new AnimatedLayoutListener(findViewById(R.id.basement_main_layout), spinningWheelBorder2, 640, 1136, 148, 600, 0, 0, 87, 87);

		// Spinning wheel
		ImageView basementSpinningWheel2 = (ImageView) findViewById(R.id.basementSpinningWheel2);
		basementSpinningWheel2.setImageResource(R.drawable.spinning_wheel_2);
		new AnimatedLayoutListener(findViewById(R.id.basement_main_layout), basementSpinningWheel2, 640, 1136, 158, 610, 0, 0, 66, 66);

		// The constructor order is washers, heating, water heater, foundation, header right icon,
		// then action. Swapping views here would swap which hotspot the controller treats as
		// which.
		controller = new BasementSectionController(this, clothsWashersView,
				heatingView, waterHeaterView, foundationView, headerRightIcon,
				action);

		// Progress is drawn before the listeners exist, so no click reaches the controller before
		// its first update. The same controller instance serves all six views.
		controller.updateProgress();
		headerLeftIcon.setOnClickListener(controller);
		headerRightIcon.setOnClickListener(controller);
		clothsWashersView.setOnClickListener(controller);
		heatingView.setOnClickListener(controller);
		waterHeaterView.setOnClickListener(controller);
		foundationView.setOnClickListener(controller);

		// Runs last, so it replaces the speaker icon set earlier whenever AudioHelper reports
		// muted.
		if (AudioHelper.isMuted()) {
			headerRightIcon.setImageResource(R.drawable.volume_off);
		} else {
			headerRightIcon.setImageResource(R.drawable.navbar_icon_speaker);
		}
	
	}

	@Override
	public void onBackPressed() {
		// This screen stops audio but leaves the header icon unchanged. It then finishes and
		// starts BottomTabbar explicitly.
		super.onBackPressed();
		AudioHelper.stop();
		finish();
		startActivity(new Intent(BasementActivity.this, BottomTabbar.class));
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basement);		
		NetworkUtils.setStatusBarColor(R.color.forms_statusbar_color,this);
		Intent intent = getIntent();
		// Example: "FROMUSERHOME" is kept as given; "abc" becomes "No"; an absent extra leaves the
		// default "No".
		if (intent.getStringExtra("Action") != null) {
			if (intent.getStringExtra("Action").equalsIgnoreCase("FromUserHome"))
				action = intent.getStringExtra("Action");
			else
				action = "No";
		}
		initViews();
	}
}

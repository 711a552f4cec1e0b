/*
 * Shows the basement patio section screen. onCreate inflates the layout, resolves the "Action"
 * extra, then runs initViews. initViews styles the header and positions the cooling and pool pump
 * hotspots. It places two ripple containers and starts six scale-and-fade image animations. A
 * single BasementPatioSectionController then draws progress and receives clicks from both hotspots
 * and both header icons. Pressing back stops audio, resets the speaker icon and opens
 * BottomTabbar.
 */
package com.melsario.app.ui.view.melsario.sections;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.helper.AnimatedLayoutListener;
import app.ui.helper.AppFlavor;
import app.ui.helper.ViewAnimator;
import app.ui.livingroom.BasementPatioSectionController;
import app.util.AudioHelper;
import app.util.NetworkUtils;
import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.melsario.sections.layout.ViewLayouter;
import com.melsario.re.R;

public class BasementPatioActivity extends Activity {
	private ImageView coolingView;
	private ImageView poolPumpView;
	private ImageView headerLeftIcon;
	private ImageView headerRightIcon;
	private BasementPatioSectionController controller;
	private TextView headerText;
	/**
	 * Becomes "FromUserHome" only when the intent supplies it, ignoring case; any other supplied
	 * value gives "No".
	 */
	private String action="No"; 

	public void initViews() {
		// The header background comes from a fixed color on the RE flavor and from
		// header_theme_color otherwise.
		if(AppFlavor.isRe()){
			findViewById(R.id.headerLayout).setBackgroundColor(Color.parseColor("#2892C9"));
		}else{
			findViewById(R.id.headerLayout).setBackgroundColor(getResources().getColor(R.color.header_theme_color));
		}

		headerLeftIcon = (ImageView) findViewById(R.id.header_left_icon);
		headerRightIcon = (ImageView) findViewById(R.id.header_right_icon);
		headerRightIcon.setImageResource(R.drawable.navbar_icon_speaker);
		headerText = (TextView) findViewById(R.id.header_text);
		headerText.setText(getResources().getString(R.string.basementpatio_homeSection));

		coolingView = (ImageView) findViewById(R.id.cooling);
		poolPumpView = (ImageView) findViewById(R.id.pool_pump);
		ViewLayouter viewLayouter = new ViewLayouter(this);
		// Only the second array differs between the two hotspots; the remaining arguments are
		// zeros or null.
		viewLayouter.applyImageLayout(coolingView, new int[] { 0, 0, 0, 0 }, new int[] { 85, 272, 0, 0 }, 0, null, 0);
		viewLayouter.applyImageLayout(poolPumpView, new int[] { 0, 0, 0, 0 }, new int[] { 225, 115, 0, 0 }, 0, null, 0);
		viewLayouter.applyHeaderLayout(headerText, headerLeftIcon, headerRightIcon);

		RelativeLayout container1=(RelativeLayout) findViewById(R.id.ripple_container1);
		// Both ripple containers use the same main layout and identical arguments except the
		// fifth, which is 485 here and 315 for the second container.
		new AnimatedLayoutListener(findViewById(R.id.basement_patio_main_layout), container1, 640, 1136, 485, 415, 0, 0, 100, 100);

		RelativeLayout container2=(RelativeLayout) findViewById(R.id.ripple_container2);
		new AnimatedLayoutListener(findViewById(R.id.basement_patio_main_layout), container2, 640, 1136, 315, 415, 0, 0, 100, 100);

		ImageView image1 = (ImageView)findViewById(R.id.image1);
		ImageView image2 = (ImageView)findViewById(R.id.image2);
		ImageView image3 = (ImageView)findViewById(R.id.image3);
		ImageView image4 = (ImageView)findViewById(R.id.image4);
		ImageView image5 = (ImageView)findViewById(R.id.image5);
		ImageView image6 = (ImageView)findViewById(R.id.image6);
		// The six images form two groups of three with identical arguments. Within a group, only
		// the last argument changes, stepping by 600 (600, 1200, 1800), so both groups start with
		// the same sequence.
		ViewAnimator.animateScaleAndFade(image1,6.0F, 6.0F, 2400, 600);
		ViewAnimator.animateScaleAndFade(image2,6.0F, 6.0F, 2400, 1200);
		ViewAnimator.animateScaleAndFade(image3,6.0F, 6.0F,2400, 1800);

		ViewAnimator.animateScaleAndFade(image4,6.0F, 6.0F,2400, 600);
		ViewAnimator.animateScaleAndFade(image5,6.0F, 6.0F,2400, 1200);
		ViewAnimator.animateScaleAndFade(image6,6.0F, 6.0F,2400, 1800);

		// The controller is created after every view it receives exists, and it gets the
		// already-resolved action string.
		controller=new BasementPatioSectionController(this,coolingView,poolPumpView,headerRightIcon,action);

		// updateProgress runs before the four listeners are attached, so the first state is shown
		// before any click is handled.
		controller.updateProgress();
		headerLeftIcon.setOnClickListener(controller);
		headerRightIcon.setOnClickListener(controller);
		coolingView.setOnClickListener(controller);
		poolPumpView.setOnClickListener(controller);

		// Overrides the earlier speaker icon so the header matches AudioHelper's mute state on
		// entry.
		if (AudioHelper.isMuted()) {
			headerRightIcon.setImageResource(R.drawable.volume_off);
		} else {
			headerRightIcon.setImageResource(R.drawable.navbar_icon_speaker);
		}

	}

	@Override
	public void onBackPressed() {
		// After the superclass handling, audio stops and the icon resets. The activity then
		// finishes and starts BottomTabbar as a fresh activity.
		super.onBackPressed();
		AudioHelper.stop();
		headerRightIcon.setImageResource(R.drawable.navbar_icon_speaker);
		finish();
		startActivity(new Intent(BasementPatioActivity.this, BottomTabbar.class));
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basement_patio);
		NetworkUtils.setStatusBarColor(R.color.forms_statusbar_color,this);
		Intent intent = getIntent();    	 						
		// Example: "FromUserHome" or "fromuserhome" is kept; "Back" resets to "No".
		if(intent.getStringExtra("Action")!=null){
				if(intent.getStringExtra("Action").equalsIgnoreCase("FromUserHome"))
				action = intent.getStringExtra("Action");
				else
				action="No";  
		}
		initViews();
	}
}

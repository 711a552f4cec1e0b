/*
 * Shows the bathroom section screen. onCreate inflates activity_bathroom, resolves the "Action"
 * extra, then runs initViews. initViews styles the header and positions the showerheads, aerators
 * and toilets hotspots. It places a GIF view and loads shower.gif from assets into it. A
 * BathRoomSection controller refreshes its icons and handles every click on this screen. Pressing
 * back stops audio, resets the speaker icon and returns to BottomTabbar.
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
import app.ui.livingroom.BathRoomSection;
import app.util.AudioHelper;
import app.util.NetworkUtils;
import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.melsario.sections.layout.ViewLayouter;
import com.melsario.re.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class BathRoomActivity extends Activity {
	private ImageView bathAeratorsView;
	private ImageView toiletsView;
	private ImageView headerLeftIcon;
	private ImageView headerRightIcon;
	private ImageView showerheadsView;
	private BathRoomSection controller;
	private TextView headerText;
	/**
	 * Defaults to "No" and becomes "FromUserHome" only when the intent carries that value,
	 * ignoring case.
	 */
	private String action="No";

	private void initViews() {
		// The RE flavor uses a fixed header color; other flavors take header_theme_color.
		if(AppFlavor.isRe()){
			findViewById(R.id.headerLayout).setBackgroundColor(Color.parseColor("#2892C9"));
		}else{
			findViewById(R.id.headerLayout).setBackgroundColor(getResources().getColor(R.color.header_theme_color));
		}

		headerLeftIcon = (ImageView) findViewById(R.id.header_left_icon);
		headerRightIcon = (ImageView) findViewById(R.id.header_right_icon);
		headerRightIcon.setImageResource(R.drawable.navbar_icon_speaker);
		headerText = (TextView)findViewById(R.id.header_text);
		headerText.setText(getResources().getString(R.string.bathroom_homeSection));
		showerheadsView=(ImageView) findViewById(R.id.showerheads);
		bathAeratorsView = (ImageView) findViewById(R.id.bath_aerators);
		toiletsView = (ImageView) findViewById(R.id.toilets);
		ViewLayouter viewLayouter = new ViewLayouter(this);
		// The three hotspots differ only in their second array; every other argument is zero or
		// null.
		viewLayouter.applyImageLayout(showerheadsView, new int[]{0,0,0,0}, new int[]{5,150,0,0}, 0, null, 0);
		viewLayouter.applyImageLayout(bathAeratorsView, new int[]{0,0,0,0}, new int[]{2,235,0,0}, 0, null, 0);
		viewLayouter.applyImageLayout(toiletsView, new int[]{0,0,0,0}, new int[]{180,235,0,0}, 0, null, 0);
		viewLayouter.applyHeaderLayout(headerText,headerLeftIcon,headerRightIcon);

		GifImageView bathroomShowerGif = (GifImageView)findViewById(R.id.bathroomShower);
		// Unlike the other animated views in this section, the last two arguments here are unequal
		// (80 and 200).
		new AnimatedLayoutListener(findViewById(R.id.bath_room_main_layout), bathroomShowerGif, 640, 1136, 60, 430, 0, 0, 80, 200);

		// GifDrawable throws IOException when the asset cannot be read. The catch only prints the
		// trace, so setup continues, the controller is still wired and the GIF view keeps no
		// drawable from this block.
		try {
			GifDrawable gifFromAssets = new GifDrawable(getAssets(), "shower.gif");
			bathroomShowerGif.setImageDrawable(gifFromAssets);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The constructor takes showerheads, toilets, then aerators, which is not the order the
		// views were looked up. refreshIcons draws the initial state before any listener is
		// attached.
		controller=new BathRoomSection(this,showerheadsView,toiletsView,bathAeratorsView,headerRightIcon,action);
		controller.refreshIcons();
		headerLeftIcon.setOnClickListener(controller);
		headerRightIcon.setOnClickListener(controller);
		showerheadsView.setOnClickListener(controller);
		bathAeratorsView.setOnClickListener(controller);
		toiletsView.setOnClickListener(controller);

		// Runs after the speaker icon was set, so a muted AudioHelper ends with volume_off
		// showing.
		if (AudioHelper.isMuted()) {
			headerRightIcon.setImageResource(R.drawable.volume_off);
		} else {
			headerRightIcon.setImageResource(R.drawable.navbar_icon_speaker);
		}
	}

	@Override
	public void onBackPressed() {
		// Audio is stopped and the icon reset before finishing. BottomTabbar is then started
		// explicitly.
		super.onBackPressed();
		AudioHelper.stop();
		headerRightIcon.setImageResource(R.drawable.navbar_icon_speaker);
		finish();
		startActivity(new Intent(BathRoomActivity.this, BottomTabbar.class));
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bathroom);
		NetworkUtils.setStatusBarColor(R.color.forms_statusbar_color,this);
		Intent intent = getIntent();
		// Example: "fromUserHome" is kept; any other non-null value resets to "No"; a missing
		// extra keeps the default.
		if (intent.getStringExtra("Action") != null) {
			if (intent.getStringExtra("Action").equalsIgnoreCase("FromUserHome"))
				action = intent.getStringExtra("Action");
			else
				action = "No";
		}
		initViews();

	}
}

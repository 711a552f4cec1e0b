/*
 * Shows the living room scene: five tappable icons for wall insulation, television, air sealing,
 * front door and thermostat, an animated television view and a header with a speaker icon that
 * follows the mute state. onCreate stores the Action extra before calling setupViews, which passes
 * action to the LivingRoomTileListener it builds. That listener handles clicks on both header
 * icons and on all five scene icons. Back finishes this activity and opens BottomTabbar.
 */
package com.melsario.app.ui.view.melsario.sections;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AudioHelper;
import app.util.NetworkUtils;
import app.ui.helper.AnimatedLayoutListener;
import app.ui.helper.AppFlavor;
import app.ui.livingroom.LivingRoomTileListener;

import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.melsario.sections.layout.ViewLayouter;
import com.melsario.re.R;

public class LivingRoomActivity extends Activity {

    private ImageView wallInsulationView;
    private ImageView televisionView;
    private ImageView airsealingView;
    private ImageView frontDoorView;
    private ImageView thermostatView;
    private TextView headerText;
    private ImageView headerRightIcon;
    private ImageView headerLeftIcon;
    private LivingRoomTileListener clickHandler;

    /**
     * Left as "No" when the intent has no Action extra, or has one that is not FromUserHome in any
     * casing.
     */
    private String action = "No";

    private void setupViews() {
        if (AppFlavor.isRe()) {
            // The Re flavor gets its header color from a fixed hex string, and other flavors get
            // it from the header_theme_color resource.
            findViewById(R.id.headerLayout).setBackgroundColor(Color.parseColor("#2892C9"));
        } else {
            findViewById(R.id.headerLayout).setBackgroundColor(getResources().getColor(R.color.header_theme_color));
        }
        headerLeftIcon = (ImageView) findViewById(R.id.header_left_icon);
        headerRightIcon = (ImageView) findViewById(R.id.header_right_icon);
        headerRightIcon.setImageResource(R.drawable.navbar_icon_speaker);
        headerText = (TextView) findViewById(R.id.header_text);
        headerText.setText(getResources().getString(R.string.livingroom_homeSection));

        wallInsulationView = (ImageView) findViewById(R.id.wall_insulation);
        televisionView = (ImageView) findViewById(R.id.television);
        airsealingView = (ImageView) findViewById(R.id.airsealing);
        frontDoorView = (ImageView) findViewById(R.id.frontdoor);
        thermostatView = (ImageView) findViewById(R.id.thermostat);
        ViewLayouter styler = new ViewLayouter(this);

        // One shared padding array serves every icon. Each margin array is left, top, right,
        // bottom and is scaled by ViewLayouter, so the thermostat is placed from 175 on the left
        // and 200 on the top.
        int[] padding = {0, 0, 0, 0};
        styler.applyImageLayout(wallInsulationView, padding, new int[]{3, 90, 0, 0}, 0, null, 0);
        styler.applyImageLayout(televisionView, padding, new int[]{90, 230, 0, 0}, 0, null, 0);
        styler.applyImageLayout(thermostatView, padding, new int[]{175, 200, 0, 0}, 0, null, 0);
        styler.applyImageLayout(airsealingView, padding, new int[]{230, 170, 0, 0}, 0, null, 0);
        styler.applyImageLayout(frontDoorView, padding, new int[]{260, 260, 0, 0}, 0, null, 0);
        styler.applyHeaderLayout(headerText, headerLeftIcon, headerRightIcon);

        ImageView kitchenVideo = (ImageView) findViewById(R.id.livingRoomTv);

        new AnimatedLayoutListener(findViewById(R.id.living_room_main_layout), kitchenVideo, 640, 1136, 231, 584, 0, 0, 116, 17);

        // updateCompletion runs right after construction, before any click listener is attached.
        clickHandler = new LivingRoomTileListener(this, wallInsulationView, televisionView, airsealingView, frontDoorView, thermostatView, headerRightIcon, action);
        clickHandler.updateCompletion();

        headerLeftIcon.setOnClickListener(clickHandler);
        headerRightIcon.setOnClickListener(clickHandler);
        wallInsulationView.setOnClickListener(clickHandler);
        televisionView.setOnClickListener(clickHandler);
        airsealingView.setOnClickListener(clickHandler);
        frontDoorView.setOnClickListener(clickHandler);
        thermostatView.setOnClickListener(clickHandler);

        // Checked last in setupViews, so the mute state, and not the speaker icon set above,
        // decides what the right header icon shows.
        if (AudioHelper.isMuted()) {
            headerRightIcon.setImageResource(R.drawable.volume_off);
        } else {
            headerRightIcon.setImageResource(R.drawable.navbar_icon_speaker);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AudioHelper.toggleMute();
        headerRightIcon.setImageResource(R.drawable.navbar_icon_speaker);

        finish();

        Intent intent = new Intent(this, BottomTabbar.class);
        startActivity(intent);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_living_room);
        NetworkUtils.setStatusBarColor(R.color.forms_statusbar_color, this);


        Intent request = getIntent();
        if (request.getStringExtra("Action") != null) {
            // A match keeps the extra exactly as received, casing included, and any mismatch
            // stores "No".
            action = request.getStringExtra("Action").equalsIgnoreCase("FromUserHome") ? request.getStringExtra("Action") : "No";
        }

        // Comes after the extra lookup because setupViews reads action when it builds the
        // listener.
        setupViews();
    }
}

/*
 * Shows the kitchen scene: four tappable appliance icons placed over the layout, an animated steam
 * GIF and a header whose right icon reflects the audio mute state. onCreate reads the Action extra
 * into action first, because setupViews passes action to the KitchenSection it creates. That
 * KitchenSection then handles clicks on both header icons and on all four appliance icons. Back
 * finishes this activity and opens BottomTabbar.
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
import app.ui.livingroom.KitchenSection;

import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.melsario.sections.layout.ViewLayouter;
import com.melsario.re.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class KitchenActivity extends Activity {
    private ImageView faucetView;
    private ImageView refrigeratorView;
    private ImageView lightningView;
    private ImageView dishwasherView;
    private TextView headerText;
    private ImageView headerRightIcon;
    private ImageView headerLeftIcon;
    private KitchenSection clickHandler;

    /**
     * Stays "No" unless the launching intent carries an Action extra equal to FromUserHome,
     * ignoring case.
     */
    private String action = "No";

    public void setupViews() {
        if (AppFlavor.isRe()) {
            // The Re flavor uses a fixed header color, and every other flavor takes its header
            // color from the header_theme_color resource.
            findViewById(R.id.headerLayout).setBackgroundColor(Color.parseColor("#2892C9"));
        } else {
            findViewById(R.id.headerLayout).setBackgroundColor(getResources().getColor(R.color.header_theme_color));
        }

        headerLeftIcon = (ImageView) findViewById(R.id.header_left_icon);
        headerRightIcon = (ImageView) findViewById(R.id.header_right_icon);
        headerRightIcon.setImageResource(R.drawable.navbar_icon_speaker);
        headerText = (TextView) findViewById(R.id.header_text);
        headerText.setText(getResources().getString(R.string.kitchen_homeSection) + "  ");

        faucetView = (ImageView) findViewById(R.id.faucet);
        refrigeratorView = (ImageView) findViewById(R.id.refridgerator);
        lightningView = (ImageView) findViewById(R.id.lightning);
        dishwasherView = (ImageView) findViewById(R.id.dishwasher);
        ViewLayouter styler = new ViewLayouter(this);

        // Each margin array goes to setMargins as left, top, right, bottom after ViewLayouter
        // scales each value. For example, the dishwasher gets its left margin from 185 and its top
        // margin from 280.
        int[] padding = {0, 0, 0, 0};
        styler.applyImageLayout(dishwasherView, padding, new int[]{185, 280, 0, 0}, 0, null, 0);
        styler.applyImageLayout(faucetView, padding, new int[]{270, 242, 0, 0}, 0, null, 0);
        styler.applyImageLayout(lightningView, padding, new int[]{53, 82, 0, 0}, 0, null, 0);
        styler.applyImageLayout(refrigeratorView, padding, new int[]{55, 240, 0, 0}, 0, null, 0);
        styler.applyHeaderLayout(headerText, headerLeftIcon, headerRightIcon);

        GifImageView kitchenVideo = (GifImageView) findViewById(R.id.kitchenSteam);

        new AnimatedLayoutListener(findViewById(R.id.kitchen_main_layout), kitchenVideo, 640, 1136, 271, 508, 0, 0, 30, 100);

        try {
            // If the asset cannot be read, the stack trace is printed and the steam view is left
            // without a drawable, while the rest of setup carries on.
            kitchenVideo.setImageDrawable(new GifDrawable(this.getAssets(), "steam1.gif"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // action is handed to the handler here, so a later change to the field would not reach it.
        clickHandler = new KitchenSection(this, faucetView, refrigeratorView, lightningView, dishwasherView, headerRightIcon, action);
        clickHandler.refreshIcons();

        headerLeftIcon.setOnClickListener(clickHandler);
        headerRightIcon.setOnClickListener(clickHandler);
        faucetView.setOnClickListener(clickHandler);
        refrigeratorView.setOnClickListener(clickHandler);
        lightningView.setOnClickListener(clickHandler);
        dishwasherView.setOnClickListener(clickHandler);

        // Runs after the handler is built and refreshed, so the current mute state decides the
        // right header icon and overrides the speaker icon set earlier.
        if (AudioHelper.isMuted()) {
            headerRightIcon.setImageResource(R.drawable.volume_off);
        } else {
            headerRightIcon.setImageResource(R.drawable.navbar_icon_speaker);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back stops the narration, leaving the mute state as it is, then opens BottomTabbar as a
        // new activity.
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
        setContentView(R.layout.activity_kitchin);
        NetworkUtils.setStatusBarColor(R.color.forms_statusbar_color, this);


        Intent request = getIntent();
        if (request.getStringExtra("Action") != null) {
            // The extra's own text is kept, so "fromuserhome" is stored as "fromuserhome"; any
            // other value becomes "No".
            action = request.getStringExtra("Action").equalsIgnoreCase("FromUserHome") ? request.getStringExtra("Action") : "No";
        }

        setupViews();
    }
}

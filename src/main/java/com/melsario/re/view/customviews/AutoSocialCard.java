/*
 * Inflates a card with Facebook, Twitter and email rows into itself and lets callers switch each
 * row between an account name, an "OFF" label and a setup prompt. Each service keeps an off flag.
 * Its set...State method stores the flag and then calls the matching set...Text method, which
 * reads the flag to choose between the "OFF" label and the given text. Layout-level methods swap
 * paired sections between visible and gone, and a tap on the tutorial view is forwarded to an
 * optional listener.
 */
package com.melsario.re.view.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsario.re.R;

import app.listeners.ViewActionListener;

public class AutoSocialCard extends RelativeLayout implements View.OnClickListener{
/**
 * Null until setEventListener is called; while it is null, tutorial taps are dropped.
 */
private ViewActionListener eventListener = null;
    private TextView facebookText;
    private TextView twitterText;
    private TextView emailText;
    /**
     * All three flags start false, so a set...Text call shows its argument until a set...State
     * call turns that service off; each flag is read only by its matching set...Text method.
     */
    private boolean twitterOff,facebookOff,emailOff;

    public AutoSocialCard(Context context) {
        super(context);
        setupView(context);
    }

    public AutoSocialCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public AutoSocialCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    public AutoSocialCard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupView(context);
    }

    /**
     * Shared by all four constructors. Inflation with attachToRoot true must come before the
     * findViewById lookups, because the rows exist only once the layout has been added to this
     * view.
     */
    private void setupView(Context context){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.card_auto_social, this, true);
        facebookText = (TextView) findViewById(R.id.facebook_text);
        twitterText = (TextView)findViewById(R.id.twitter_text);
        emailText = (TextView)findViewById(R.id.email_text);

        // Only the tutorial view is registered, so onClick fires just for it.
        findViewById(R.id.tutorial).setOnClickListener(this);
    }

    /**
     * Shows exactly one of the setup button bar and the social rows bar: true shows the setup bar,
     * false shows the social bar.
     */
    public void setSetupMode(boolean on) {
        if(on) {
            findViewById(R.id.setup_button_bottom_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.social_layout_bottom).setVisibility(View.GONE);
        }else {
            findViewById(R.id.setup_button_bottom_layout).setVisibility(View.GONE);
            findViewById(R.id.social_layout_bottom).setVisibility(View.VISIBLE);
        }
    }

    public void setEmailState(boolean emailOff, String userEmail) {
        // The flag is stored before setEmailText runs because that method decides its output from
        // the field, not from its argument; with emailOff true it writes "OFF" and the null passed
        // here is never shown.
        this.emailOff = emailOff;
        if(emailOff){
            setEmailText(null);
        }else{
            setEmailText(userEmail);
        }
    }

    /**
     * true shows the tutorial and hides the settings section; false does the reverse.
     */
    public void setTutorialVisible(boolean visible) {
        if(visible) {
            findViewById(R.id.tutorial).setVisibility(View.VISIBLE);
            findViewById(R.id.settings_layout).setVisibility(View.GONE);
        }else{
            findViewById(R.id.tutorial).setVisibility(View.GONE);
            findViewById(R.id.settings_layout).setVisibility(View.VISIBLE);
        }
    }

    public void setFacebookState(boolean facebookOff,String facebookUser) {
        // Flag first, for the same reason as in setEmailState.
        this.facebookOff = facebookOff;
        if(facebookOff){
            setFacebookText(null);
        }else{
            setFacebookText(facebookUser);
        }
    }

    public void setTwitterState(boolean twitterOff,String twitterUser) {
        // Flag first, for the same reason as in setEmailState.
        this.twitterOff = twitterOff;
        if(twitterOff){
            setTwitterText(null);
        }else{
            setTwitterText(twitterUser);
        }
    }

    @Override
    public void onClick(View v) {
        if(eventListener!=null){
            eventListener.onViewAction(v,7);
        }
    }

    /**
     * true hides the email value, shows the setup prompt and gives the row a bordered background;
     * false restores the value and a transparent background. The off flag is untouched, so the
     * text set earlier is still there when the value reappears.
     */
    public void setEmailAsSetup(boolean on) {
        if(on){
            emailText.setVisibility(View.GONE);
            findViewById(R.id.email_setup_text).setVisibility(View.VISIBLE);
            findViewById(R.id.email_layout).setBackground(getResources().getDrawable(R.drawable.bg_light_grey_3_border));
        }else{
            emailText.setVisibility(View.VISIBLE);
            findViewById(R.id.email_setup_text).setVisibility(View.GONE);
            findViewById(R.id.email_layout).setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }
    /**
     * Also callable directly. The current emailOff flag wins, so while it is true any argument is
     * ignored and "OFF" is shown in the default text colour; otherwise the argument, null
     * included, is shown in black_light.
     */
    public void setEmailText(String email) {
        if(emailOff){
            emailText.setText("OFF");
            emailText.setTextColor(getResources().getColor(R.color.default_text_color));
        }else {
            emailText.setText(email);
            emailText.setTextColor(getResources().getColor(R.color.black_light));
        }
    }
    public void setEventListener(ViewActionListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Same swap as setEmailAsSetup, applied to the Facebook row.
     */
    public void setFacebookAsSetup(boolean on) {
        if(on){
            facebookText.setVisibility(View.GONE);
            findViewById(R.id.facebook_setup_text).setVisibility(View.VISIBLE);
            findViewById(R.id.facebook_layout).setBackground(getResources().getDrawable(R.drawable.bg_light_grey_3_border));
        }else{
            facebookText.setVisibility(View.VISIBLE);
            findViewById(R.id.facebook_setup_text).setVisibility(View.GONE);
            findViewById(R.id.facebook_layout).setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }
    /**
     * Like setEmailText, but governed by facebookOff rather than by the argument.
     */
    public void setFacebookText(String text) {
        if(facebookOff){
            facebookText.setText("OFF");
            facebookText.setTextColor(getResources().getColor(R.color.default_text_color));
        }else {

            facebookText.setText(text);
            facebookText.setTextColor(getResources().getColor(R.color.black_light));
        }
    }
    /**
     * Same swap as setEmailAsSetup, applied to the Twitter row.
     */
    public void setTwitterAsSetup(boolean on) {
        if(on){
            twitterText.setVisibility(View.GONE);
            findViewById(R.id.twitter_setup_text).setVisibility(View.VISIBLE);
            findViewById(R.id.twitter_layout).setBackground(getResources().getDrawable(R.drawable.bg_light_grey_3_border));
        }else{
            twitterText.setVisibility(View.VISIBLE);
            findViewById(R.id.twitter_setup_text).setVisibility(View.GONE);
            findViewById(R.id.twitter_layout).setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }
    /**
     * Like setEmailText, but governed by twitterOff rather than by the argument.
     */
    public void setTwitterText(String text) {
        if(twitterOff){
            twitterText.setText("OFF");
            twitterText.setTextColor(getResources().getColor(R.color.default_text_color));
        }else {
            twitterText.setText(text);
            twitterText.setTextColor(getResources().getColor(R.color.black_light));
        }
    }


}

/*
 * Card view that shows the state of email and social invites. Each shows either an invite text or
 * OFF, or is replaced by a setup prompt. setEmailInvites and setSocialInvites store an off flag
 * and render the text, and the text setters read that flag, so while it is set a direct text call
 * still shows OFF. Only the tutorial view has a click listener, and clicks report action code 11.
 */
package com.melsario.re.view.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listeners.ViewActionListener;

import com.melsario.re.R;

public class AutoLeadCard extends RelativeLayout implements View.OnClickListener {
    private ViewActionListener listener;
    private TextView emailInvitesView;
    private TextView socialInvitesView;
    /**
     * When true, the email text reads OFF in the default text color; only setEmailInvites changes
     * it.
     */
    private boolean emailInvitesOff;
    private boolean socialInvitesOff;

    public AutoLeadCard(Context context) {
        super(context);
        init(context);
    }

    public AutoLeadCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoLeadCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AutoLeadCard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout attaches to this card, so the text view lookups right after it find its
        // children.
        li.inflate(R.layout.card_auto_lead, this, true);

        socialInvitesView = (TextView) findViewById(R.id.social_invite_text);
        emailInvitesView = (TextView) findViewById(R.id.email_invites_text);
        findViewById(R.id.tutorial).setOnClickListener(this);
    }

    /**
     * The bottom setup button and the bottom invites row are shown one at a time.
     */
    public void setBottomSetupVisible(boolean visible) {
        if(visible) {
            findViewById(R.id.setup_button_bottom_layout).setVisibility(VISIBLE);
            findViewById(R.id.invites_layout_bottom).setVisibility(GONE);
        } else {
           findViewById(R.id.setup_button_bottom_layout).setVisibility(GONE);
           findViewById(R.id.invites_layout_bottom).setVisibility(VISIBLE);
        }
    }
    /**
     * isOn is stored directly as the OFF flag. Example: setEmailInvites(false, "12 sent") shows 12
     * sent in black_light, while passing true shows OFF and ignores the text.
     */
    public void setEmailInvites(boolean isOn, String inviteText) {
        emailInvitesOff = isOn;
        if(isOn) {
            setEmailInvitesTextViewText(null);
        } else {
            setEmailInvitesTextViewText(inviteText);
        }
    }

    /**
     * The tutorial and the settings layout replace each other.
     */
    public void setTutorialVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.tutorial).setVisibility(View.VISIBLE);
            findViewById(R.id.settings_layout).setVisibility(GONE);
        } else {
            findViewById(R.id.tutorial).setVisibility(GONE);
            findViewById(R.id.settings_layout).setVisibility(View.VISIBLE);
        }
    }

    public void setSocialInvites(boolean isOn, String inviteText) {
        socialInvitesOff = isOn;
        if(isOn) {
            setSocialInvitesText(null);
        } else {
            setSocialInvitesText(inviteText);
        }
    }

    @Override
    public void onClick(View v) {
        if(listener != null) {
            listener.onViewAction(v, 11);
        }
    }

    /**
     * Setup mode hides the email text, shows the setup prompt and gives the row a bordered
     * background; leaving it restores a transparent background.
     */
    public void setEmailInvitesAsSetup(boolean isSetupMode) {

        if (isSetupMode) {
           emailInvitesView.setVisibility(GONE);
            findViewById(R.id.email_invites_setup_text).setVisibility(VISIBLE);
            findViewById(R.id.email_invites_layout).setBackground(getResources().getDrawable(R.drawable.bg_light_grey_3_border));
        } else {
            emailInvitesView.setVisibility(View.VISIBLE);
            findViewById(R.id.email_invites_setup_text).setVisibility(GONE);
            findViewById(R.id.email_invites_layout).setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Before any setEmailInvites call the flag is false, so eInvite is shown as given, even when
     * it is null.
     */
    public void setEmailInvitesTextViewText(String eInvite) {
        if(emailInvitesOff) {
            emailInvitesView.setText("OFF");
            emailInvitesView.setTextColor(getResources().getColor(R.color.default_text_color));

        } else {
            emailInvitesView.setText(eInvite);
            emailInvitesView.setTextColor(getResources().getColor(R.color.black_light));
        }
    }

    public void setEventListener(ViewActionListener eventListener) {
        this.listener = eventListener;
    }

    /**
     * Mirrors the email setup switch for the social row.
     */
    public void setSocialInvitesAsSetup(boolean isSetupMode) {
        if (isSetupMode) {
            socialInvitesView.setVisibility(GONE);
            findViewById(R.id.social_invite_setup_text).setVisibility(VISIBLE);
            findViewById(R.id.social_invite_layout).setBackground(getResources().getDrawable(R.drawable.bg_light_grey_3_border));

        } else {
            socialInvitesView.setVisibility(View.VISIBLE);
            findViewById(R.id.social_invite_setup_text).setVisibility(GONE);
            findViewById(R.id.social_invite_layout).setBackgroundColor(getResources().getColor(R.color.transparent));
        }

    }

    /**
     * Reads socialInvitesOff, so a set flag shows OFF whatever sInvite holds.
     */
    public void setSocialInvitesText(String sInvite) {
        if(socialInvitesOff) {
            socialInvitesView.setText("OFF");
            socialInvitesView.setTextColor(getResources().getColor(R.color.default_text_color));
        } else {
            socialInvitesView.setText(sInvite);
            socialInvitesView.setTextColor(getResources().getColor(R.color.black_light));
        }
    }
}

/*
 * Shows a dialog that cannot be closed by the back key or an outside touch. Its icon, heading and
 * HTML body are chosen by inviteType 0 to 4: Facebook, Twitter, Email, Facebook invite and Email
 * invite. Continue calls onPositionChanged and cancel calls onPositionSelected, each with
 * inviteType, and both then dismiss. The listener is optional; any other inviteType leaves the
 * content unset.
 */
package com.melsario.re.view.customviews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.PositionListener;

import com.melsario.re.R;

import java.lang.ref.WeakReference;

public class SocialInviteDialog extends Dialog implements View.OnClickListener {
    private PositionListener listener;
    private WeakReference<Context> contextRef;
    private int inviteType;

    public SocialInviteDialog(Context context, int inviteType) {
        super(context);
        this.inviteType = inviteType;
        // Raw WeakReference; the context is read in onCreate and showContent, which run while the
        // dialog is being created.
        this.contextRef = new WeakReference(context);
    }

    private void showContent(int iconRes, String name, String infoText) {
        ((ImageView) findViewById(R.id.heading_icon)).setImageResource(iconRes);
        // Types 3 and 4 format the name into the invitation template; all other types use the
        // marketing template.
        String format = this.inviteType == 4 || this.inviteType == 3 ? String.format(this.contextRef.get().getResources().getString(R.string.auto_xyz_invitation), name) : String.format(this.contextRef.get().getResources().getString(R.string.automatic_xyz_marketing), name);
        // Strips every literal "Automatic" for type 0 and "Auto " for type 3; type 4 shares the
        // invitation template but keeps it unchanged.
        if (this.inviteType == 0) {
            format = format.replace("Automatic", "");
        } else if (this.inviteType == 3) {
            format = format.replace("Auto ", "");
        }
        ((TextView) findViewById(R.id.heading_text)).setText(format);
        ((TextView) findViewById(R.id.info_text)).setText(Html.fromHtml(infoText));
    }

    public void setListener(PositionListener positionListener) {
        this.listener = positionListener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.continue_button) {
            if (this.listener != null) {
                this.listener.onPositionChanged(this.inviteType);
            }
        } else if (this.listener != null) {
            this.listener.onPositionSelected(this.inviteType);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.dialog_social_info);
        String string;
        // Each case supplies its own icon, name and info string to showContent.
        switch (this.inviteType) {
            case 0:
                showContent(R.drawable.facebook_icon, "Facebook", this.contextRef.get().getResources().getString(R.string.fb_enable_info_text));
                break;
            case 1:
                showContent(R.drawable.twitter_icon, "Twitter", this.contextRef.get().getResources().getString(R.string.twitter_enable_info_text));
                break;
            case 2:
                string = this.contextRef.get().getResources().getString(R.string.email_enable_info_text);
                showContent(R.drawable.email_icon, "Email", string);
                break;
            case 3:
                showContent(R.drawable.facebook_invites_icon, "Facebook", this.contextRef.get().getResources().getString(R.string.fb_invite_info_text));
                break;
            case 4:
                string = this.contextRef.get().getResources().getString(R.string.email_invite_info_text);
                showContent(R.drawable.icon_email_invites_active, "Email", string);
                break;
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.cancel_button).setOnClickListener(this);
        findViewById(R.id.continue_button).setOnClickListener(this);
    }
}

/*
 * Two-step dialog for switching sweepstakes. The first panel explains the option and has a toggle
 * button; the second shows the incentives for the proposed state and a confirm button. The
 * proposed state is the opposite of the saved preference and is fixed at construction. Confirm
 * passes it to the listener and closes; ok and cancel just close.
 */
package com.melsario.re.view.customviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.re.R;

import java.lang.ref.WeakReference;

public class SweepstakesDialog extends Dialog implements View.OnClickListener {

    private WeakReference<Context> contextRef;
    private boolean sweepstakesOn;
    private ImageView iconImage;
    private TextView incentivesText;
    private TextView turnSweepstakesButton;
    private TextView withSweepstakesText;

    private SweepstakesListener listener;

    public SweepstakesDialog(Context context, SweepstakesListener listener) {
        super(context);

        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
        // Holds the value the user would switch to. Example: a saved true gives false, so the
        // button reads with "Off" and confirm reports false.
        this.sweepstakesOn = !Preferences.getBoolean(context, PrefKeys.PREFS_NAME, "sweepstakesStatus");
    }

    /**
     * Must run after setContentView, since every lookup searches the inflated layout.
     */
    private void initViews() {
        iconImage = (ImageView) findViewById(R.id.image_1);

        withSweepstakesText = (TextView) findViewById(R.id.with_sweepstakes_text);
        withSweepstakesText.setText(Html.fromHtml(contextRef.get().getString(R.string.with_sweepstakes_incentive)));

        incentivesText = (TextView) findViewById(R.id.layout_2_text);

        ((TextView) findViewById(R.id.without_sweepstakes_text)).setText(Html.fromHtml(contextRef.get().getString(R.string.without_sweepstakes_incentive)));
        ((TextView) findViewById(R.id.sweepstakes_description_text)).setText(Html.fromHtml(contextRef.get().getString(R.string.sweepstakes_description)));

        turnSweepstakesButton = (TextView) findViewById(R.id.turn_sweepstakes_button);
        // Runs after the button is found; the null check in updateTurnButtonText covers any
        // earlier call.
        updateTurnButtonText();

        findViewById(R.id.ok_button).setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(this);
        findViewById(R.id.confirm_button).setOnClickListener(this);
        turnSweepstakesButton.setOnClickListener(this);
    }

    private void updateTurnButtonText() {
        if (turnSweepstakesButton != null)
            turnSweepstakesButton.setText(String.format(contextRef.get().getString(R.string.turn_s_sweepstakes), (sweepstakesOn) ? "On" : "Off"));
    }

    /**
     * Swaps layout_1 for layout_2 and fills the texts for sweepstakesOn. Only the off branch
     * changes the icon; the on branch keeps the icon from the layout.
     */
    private void showIncentives() {
        findViewById(R.id.layout_1).setVisibility(View.GONE);
        findViewById(R.id.layout_2).setVisibility(View.VISIBLE);

        if (sweepstakesOn) {
            withSweepstakesText.setText(Html.fromHtml(contextRef.get().getString(R.string.sweepstakes_on_desc)));
            incentivesText.setText(R.string.turn_sweepstakes_incentives_on_text);
        } else {
            iconImage.setImageResource(R.drawable.img_remove_sweepstakes);
            withSweepstakesText.setText(Html.fromHtml(contextRef.get().getString(R.string.sweepstakes_off_desc)));
            incentivesText.setText(R.string.turn_sweepstakes_incentives_off_text);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok_button:
            // Falls through to ok: both only close the dialog, and the listener is not called.
            case R.id.cancel_button:
                dismiss();
                break;
            case R.id.turn_sweepstakes_button:
                showIncentives();
                break;
            case R.id.confirm_button:
                // The listener gets the proposed state, not the saved one; this class never writes
                // the preference itself.
                if (listener != null)
                    listener.onConfirm(sweepstakesOn);

                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hs_sweepstakes_dialog);

        try {
            // A color of 0 is fully transparent, so only the layout's own backgrounds show. If
            // this throws, setCancelable is skipped, but the views are still set up below.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initViews();
    }

    public interface SweepstakesListener {
        void onConfirm(boolean enabled);
    }
}

/*
 * Shows a title, message, positive and negative buttons, an optional progress loader and an
 * optional auto-dismiss countdown. Every setter stores its value in a field first, so it can be
 * called before the dialog is created; bindViews, run from onCreate, replays the stored values
 * once the views exist. onShow then starts the countdown if a timeout was stored and applies the
 * stored negative-button visibility. A button click reports to the DialogActionListener and
 * dismisses, while DismissTimer dismisses and reports onTimeout.
 */
package com.melsario.app.ui.view.custom_views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.melsario.re.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener, DialogInterface.OnShowListener {
    private int timeoutMs;
    private boolean negativeVisible;
    /**
     * True once setNegativeVisible has been called before showing; it stops setNegativeText from
     * forcing negativeVisible back to true.
     */
    private boolean negativeVisibleSet;
    private boolean progressVisible;
    /**
     * Package-private so DismissTimer can report onTimeout to it.
     */
    DialogActionListener listener;
    private TextView titleView;
    private TextView messageView;
    private String title;
    private String message;
    private String positiveLabel;
    private String negativeLabel;
    private Button positiveButton;
    private Button negativeButton;

    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Each setter skips its view work while its views are null, so this replay after
     * setContentView is what makes values set before creation appear.
     */
    private void bindViews() {
        positiveButton = (Button) findViewById(R.id.positive_button);
        negativeButton = (Button) findViewById(R.id.negative_button);

        titleView = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_message);
        setTitleText(title);
        setMessageText(message);
        setPositiveText(positiveLabel);
        setNegativeText(negativeLabel);
        setProgressVisible(progressVisible);
        setOnShowListener(this);

    }

    /**
     * When the dialog is not yet showing, the timeout is only stored and onShow starts the
     * countdown later; the 200 ms ticks do nothing.
     */
    public void startTimer(int timeout) {
        this.timeoutMs = timeout;
        if(isShowing())
            new DismissTimer(this, this.timeoutMs, 200).start();
    }

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null message keeps the view's current state and text, and the message view is made visible
     * only when text is given.
     */
    public void setMessageText(String msg) {
        this.message = msg;
        if (messageView != null && msg != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(msg);
        }
    }

    /**
     * Before showing, the choice is deferred to onShow and marked as explicit; while showing, the
     * button and the center separator are toggled together.
     */
    public void setNegativeVisible(boolean visible) {
        if (!isShowing()) {
            negativeVisible = visible;
            negativeVisibleSet = true;
        }
        else {
            negativeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            findViewById(R.id.center_separator).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setNegativeText(String text) {
        this.negativeLabel = text;
        // Giving negative text reveals the shared button row; the center separator appears only
        // when the positive button is visible too.
        if (negativeButton != null && text != null) {
            findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(text);

            // Negative text makes the button visible unless visibility was set explicitly while
            // the dialog was hidden.
            if (!negativeVisibleSet) negativeVisible = true;
            if (positiveButton.getVisibility() == View.VISIBLE)
                findViewById(R.id.center_separator).setVisibility(View.VISIBLE);
        }
    }

    public void setProgressVisible(boolean visible) {
        // Only a true value acts on the view; false is stored but does not hide a loader that is
        // already visible. The positiveButton check stands in for whether the views are bound.
        this.progressVisible = visible;
        if (positiveButton != null) {
            if (visible) findViewById(R.id.progress_loader).setVisibility(View.VISIBLE);
        }
    }

    public void setPositiveText(String text) {
        this.positiveLabel = text;
        if (positiveButton != null && text != null) {
            findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(text);

            if (negativeButton.getVisibility() == View.VISIBLE) {
                findViewById(R.id.center_separator).setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTitleText(String text) {
        this.title = text;
        if (titleView != null && text != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(text);
        }
    }

    /**
     * The listener runs before dismiss, and any exception from dismiss is swallowed so the click
     * path ends quietly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.positive_button:
                if (listener != null)
                    listener.onPositive();
                break;
            case R.id.negative_button:
                if (listener != null)
                    listener.onNegative();
                break;
        }
        try {
            dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_hs);
        bindViews();
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    /**
     * Here isShowing is true, so setNegativeVisible takes its live branch; with no negative text
     * and no explicit call, negativeVisible is still false and the negative button and separator
     * are hidden.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        if(timeoutMs > 0)
            startTimer(timeoutMs);

        setNegativeVisible(negativeVisible);
    }

    public interface DialogActionListener {
        void onPositive();

        void onNegative();

        void onTimeout();
    }
}

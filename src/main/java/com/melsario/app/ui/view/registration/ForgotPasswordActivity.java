/*
 * Shows the forgot-password form. onCreate loads the layout, sets up DisplayScaler, FontSet and
 * the status bar colour, then initControls builds a ForgotPasswordController from the email field
 * and submit button. initControls then styles the header, button and field, chooses the flavor
 * logo and sizes the close button. The controller receives clicks from both the submit and the
 * close button. When the screen pauses, the keyboard is hidden for the email field.
 */
package com.melsario.app.ui.view.registration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.account.ForgotPasswordController;
import app.ui.helper.AppFlavor;
import app.ui.helper.DisplayScaler;
import app.ui.helper.FontSet;
import app.util.NetworkUtils;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.re.R;

public class ForgotPasswordActivity extends Activity {
    /**
     * Kept as a field so onPause can hide the keyboard for it.
     */
    private EditText emailField;
    private FontSet fonts;
    private TextView headerLabel;
    private DisplayScaler metrics;
    /**
     * Created first in initControls so styleView can attach it to the submit button.
     */
    private ForgotPasswordController formHandler;

    @Override
    public void onBackPressed() {
        // Keeps the default back behaviour, which closes this screen.
        super.onBackPressed();
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        this.metrics = new DisplayScaler(getResources().getDisplayMetrics());
        this.fonts = new FontSet(this);
        NetworkUtils.setStatusBarColor(R.color.forms_statusbar_color, ForgotPasswordActivity.this);
        // Runs after metrics and fonts exist, since styleView reads both; no keyboard is forced
        // open here.
        initControls();
    }

    private void initControls() {
        try {
            Button id_ForgotPwdButton = (Button) findViewById(R.id.id_ForgotPwdButton);
            this.headerLabel = (TextView) findViewById(R.id.id_labelHeader);
            this.emailField = (EditText) findViewById(R.id.id_singUpEmail);
            ImageView id_CloseButton = (ImageView) findViewById(R.id.id_CloseButton);
            this.formHandler = new ForgotPasswordController(this, this.emailField, id_ForgotPwdButton);
            // Form Layout
            findViewById(R.id.LinearLayout1).setPadding(
                    this.metrics.scaleToPortraitWidthCopy(27),
                    this.metrics.scaleToPortraitWidthCopy(27),
                    this.metrics.scaleToPortraitWidthCopy(27),
                    this.metrics.scaleToPortraitWidthCopy(11));
            // FontStyling
            this.styleView(this.headerLabel, 14, 1, 11);
            // The submit button and email field use text size 12; the button is bold (style 1)
            // with horizontal padding 11.
            this.styleView(id_ForgotPwdButton, 12, 1, 11);
            this.styleView(this.emailField, 12, 0, 5);
            /* APP FLAVORS [START] */
            if (AppFlavor.isRe()) {
                // Only the drawable depends on the flavor; the logo's size and margins are applied
                // after the branch to whichever image was chosen.
                ImageView img = (ImageView) findViewById(R.id.proIcon);
                img.setImageResource(R.drawable.melsario_re_logo);
            } else if (AppFlavor.isPro()) {
                ImageView img = (ImageView) findViewById(R.id.proIcon);
                img.setImageResource(R.drawable.melsario_pro_logo);
            } else {
                ImageView img = (ImageView) findViewById(R.id.proIcon);
                img.setImageResource(R.drawable.melsario_logo);
            }
            /* APP FLAVORS [END] */
            ImageView pro_icon = (ImageView) findViewById(R.id.proIcon);
            // Height and width both go through scaleToPortraitWidth, from 27 and 137, so they
            // scale by the same method.
            pro_icon.getLayoutParams().height = this.metrics.scaleToPortraitWidth(27);
            pro_icon.getLayoutParams().width = this.metrics.scaleToPortraitWidth(137);
            ((LinearLayout.LayoutParams) pro_icon.getLayoutParams()).setMargins(0, this.metrics.scaleToPortraitWidthCopy(7), 0, this.metrics.scaleToPortraitWidthCopy(27));

            //Style Top Buttons
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(this.metrics.scaleToPortraitWidth(22 + 2), this.metrics.scaleToPortraitHeight(30 + 2));
            // The close button box is scaled from 24 by 32 and pinned to the parent's left edge.
            param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            param.setMargins(0, 0, this.metrics.scaleToPortraitWidthCopy(7), 0);
            id_CloseButton.setLayoutParams(param);
            id_CloseButton.setPadding(
                    this.metrics.scaleToPortraitWidthCopy(7),
                    this.metrics.scaleToPortraitWidthCopy(7),
                    this.metrics.scaleToPortraitWidthCopy(7),
                    this.metrics.scaleToPortraitWidthCopy(7));
            // The close button shares the submit button's controller.
            id_CloseButton.setOnClickListener(this.formHandler);
        } catch (Exception ex) {
            // Logs to logcat and EdmApplication.logError. Steps after the failing one are skipped;
            // for example, a missing logo view leaves the close button without size or listener.
            Log.w("ErrorTracker", "||Class||<<ForgotPasswordActivity>>::||Method||<<initContrlsOfDialogView>>::||Error||->" + ex);
            EdmApplication.logError("ForgotPasswordActivity",
                    "initControls", ex.toString());
        }
    }

    /**
     * Compares exact classes, so a Button does not match the TextView branch. This version's
     * Button branch also sets an 11-unit top margin and registers formHandler.
     */
    private void styleView(View v, int style, int sizeMode, int margins) {
        if (v.getClass() == TextView.class) {
            TextView label = (TextView) v;
            label.setTypeface(this.fonts.regularFont, sizeMode);
            label.setTextSize(this.metrics.scaleFloatToPortrait((float) style));
            v.setPadding(0, 0, this.metrics.scaleToPortraitWidthCopy(margins), 0);
        } else if (v.getClass() == EditText.class) {
            EditText editText = (EditText) v;
            editText.setTypeface(this.fonts.regularFont, sizeMode);
            editText.setTextSize(this.metrics.scaleFloatToPortrait((float) style));
            ((LinearLayout.LayoutParams) v.getLayoutParams()).setMargins(0, 0, 0, this.metrics.scaleToPortraitWidthCopy(10 + 1));
            v.setPadding(
                    this.metrics.scaleToPortraitWidthCopy(margins),
                    this.metrics.scaleToPortraitWidthCopy(margins),
                    this.metrics.scaleToPortraitWidthCopy(margins),
                    this.metrics.scaleToPortraitWidthCopy(margins));
        } else if (v.getClass() == Button.class) {
            Button button = (Button) v;
            button.setTypeface(this.fonts.regularFont, sizeMode);
            button.setTextSize(this.metrics.scaleFloatToPortrait((float) style));
            // Registering the listener here is why formHandler must be set before styleView runs.
            v.setOnClickListener(this.formHandler);
            ((LinearLayout.LayoutParams) v.getLayoutParams()).setMargins(0, this.metrics.scaleToPortraitWidthCopy(11), 0, 0);
            v.setPadding(this.metrics.scaleToPortraitWidthCopy(margins),
                    0, this.metrics.scaleToPortraitWidthCopy(margins), 0);
        }
        // Every styled view but the header gets a height scaled from 25; each needs a LinearLayout
        // parent or the cast throws.
        if (v != this.headerLabel) {
            ((LinearLayout.LayoutParams) v.getLayoutParams()).height = this.metrics.scaleToPortraitHeight(25);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, including when it closes.
        NetworkUtils.hideKeyboard(ForgotPasswordActivity.this, emailField);
    }
}

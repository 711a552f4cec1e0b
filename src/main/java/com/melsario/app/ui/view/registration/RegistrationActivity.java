/*
 * Shows the sign-up form, optionally prefilled from the launching Intent. onCreate resets the
 * state flag, reads the proAgent string and two optional serialized extras, sets up DisplayScaler
 * and FontSet, runs initControls and forces the keyboard open. initControls sizes the layout,
 * adjusts texts for the Re and Pro flavors, and creates a RegistrationListener over the sign-up
 * button and four fields. It then styles every control, which registers that listener on each
 * button, and finally prefills fields from the extras.
 */
package com.melsario.app.ui.view.registration;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.homeprofile.model.Contact;
import app.homeprofile.model.SavingsEstimate;
import app.ui.account.RegistrationListener;
import app.ui.helper.AppFlavor;
import app.ui.helper.DisplayScaler;
import app.ui.helper.FontSet;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.re.R;

public class RegistrationActivity extends Activity {
    private TextView headerLabel;
    private DisplayScaler metrics;
    private FontSet fonts;
    private RegistrationListener formHandler;
    /**
     * Read from the melsaRioLiteObject extra; null when that extra is absent.
     */
    public SavingsEstimate liteObject;
    /**
     * A Contact read from the contactEmail extra; null when absent.
     */
    private Contact contactInfo;

    /**
     * Overwritten in onCreate by getStringExtra, which returns null when the extra is missing, so
     * the empty default does not survive that case.
     */
    public String proAgent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // The state flag is reset to 0 on every creation.
        Preferences.setInt(this, PrefKeys.PREFS_NAME, PrefKeys.KEY_STATE_FLAG, 0);
        proAgent = getIntent().getStringExtra("proAgent");

        // Each of these two fields is null unless its extra is present.
        this.liteObject = (SavingsEstimate) (getIntent().hasExtra("melsaRioLiteObject") ? getIntent().getSerializableExtra("melsaRioLiteObject") : null);
        this.contactInfo = (Contact) (getIntent().hasExtra("contactEmail") ? getIntent().getSerializableExtra("contactEmail") : null);
        this.metrics = new DisplayScaler(this.getResources().getDisplayMetrics());
        this.fonts = new FontSet(this);
        NetworkUtils.setStatusBarColor(R.color.forms_statusbar_color, RegistrationActivity.this);
        // initControls needs metrics and fonts, and prefills fields from liteObject and
        // contactInfo, so it must run after all of them are set.
        initControls();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open, even if initControls failed.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private void initControls() {
        try {
            // Form Layout
            findViewById(R.id.LinearLayout1).setPadding(
                    this.metrics.scaleToPortraitWidthCopy(27),
                    this.metrics.scaleToPortraitWidthCopy(27),
                    this.metrics.scaleToPortraitWidthCopy(27),
                    this.metrics.scaleToPortraitWidthCopy(11));
            ImageView pro_icon = (ImageView) findViewById(R.id.proIcon);
            pro_icon.getLayoutParams().height = this.metrics.scaleToPortraitWidth(27);
            pro_icon.getLayoutParams().width = this.metrics.scaleToPortraitWidth(137);
            ((LinearLayout.LayoutParams) pro_icon.getLayoutParams()).setMargins(0, this.metrics.scaleToPortraitWidthCopy(7), 0, this.metrics.scaleToPortraitWidthCopy(37));
            // Controls Logic
            Button id_SignUpButton = (Button) findViewById(R.id.id_SignUpButton);
            ImageView id_CloseButton = (ImageView) findViewById(R.id.id_CloseButton);
            Button id_singUpBtnTerms_of_use = (Button) findViewById(R.id.id_singUpBtnTerms_of_use);
            Button id_singUpBtnPrivacy_Policy = (Button) findViewById(R.id.id_singUpBtnPrivacy_Policy);
            Button id_singUpbtnText = (Button) findViewById(R.id.id_singUpBtnText1);
            Button id_singUpbtnText2 = (Button) findViewById(R.id.id_singUpBtnText2);
            this.headerLabel = (TextView) findViewById(R.id.id_labelHeader);
            EditText id_txtRegElemFirstName = (EditText) findViewById(R.id.id_firstName);
            EditText id_txtRegElemLastName = (EditText) findViewById(R.id.id_lastName);
            EditText id_txtRegElemEmail = (EditText) findViewById(R.id.id_singUpEmail);
            EditText id_txtRegElemZip = (EditText) findViewById(R.id.id_zip);

            /* APP FLAVORS [START] */
            if (AppFlavor.isRe()) {
                // Re and Pro get the same header, hint and button texts and focus on the
                // first-name field; only the logo differs between them. Other flavors keep the
                // layout texts and change only the logo.
                this.headerLabel.setText(getString(R.string.pro_register_customer_text));
                id_txtRegElemEmail.setHint(getString(R.string.pro_email_text));
                id_SignUpButton.setText(this.getResources().getString(R.string.pro_continue_text));
                id_txtRegElemFirstName.requestFocus();
                ImageView img = (ImageView) findViewById(R.id.proIcon);
                img.setImageResource(R.drawable.melsario_re_logo);
            } else if (AppFlavor.isPro()) {
                this.headerLabel.setText(getString(R.string.pro_register_customer_text));
                id_txtRegElemEmail.setHint(getString(R.string.pro_email_text));
                id_SignUpButton.setText(this.getResources().getString(R.string.pro_continue_text));
                id_txtRegElemFirstName.requestFocus();
                ImageView img = (ImageView) findViewById(R.id.proIcon);
                img.setImageResource(R.drawable.melsario_pro_logo);
            } else {
                ImageView img = (ImageView) findViewById(R.id.proIcon);
                img.setImageResource(R.drawable.melsario_logo);
            }
            /* APP FLAVORS [END] */

            this.formHandler = new RegistrationListener(this, id_SignUpButton, id_txtRegElemFirstName, id_txtRegElemLastName, id_txtRegElemEmail, id_txtRegElemZip);
            // FontStyling
            this.styleView(this.headerLabel, 14, 1, 11);
            this.styleView(id_SignUpButton, 10, 1, 11);
            this.styleView(id_txtRegElemFirstName, 10, 0, 5);
            this.styleView(id_txtRegElemLastName, 10, 0, 5);
            this.styleView(id_txtRegElemEmail, 10, 0, 5);
            this.styleView(id_txtRegElemZip, 10, 0, 5);
            // The terms, privacy and two text buttons are Buttons, so they also send clicks to
            // formHandler and get horizontal padding 2.
            this.styleView(id_singUpBtnTerms_of_use, 10, 1, 2);
            this.styleView(id_singUpBtnPrivacy_Policy, 10, 1, 2);
            // TnCLayout's own bottom margin is set directly; its parent must be a LinearLayout for
            // the cast.
            LinearLayout tncLayout = (LinearLayout) findViewById(R.id.TnCLayout);
            ((LinearLayout.LayoutParams) tncLayout.getLayoutParams()).setMargins(0, 0, 0, this.metrics.scaleToPortraitWidthCopy(7));
            this.styleView(id_singUpbtnText, 10, 1, 2);
            this.styleView(id_singUpbtnText2, 10, 1, 2);
            ((LinearLayout.LayoutParams) id_SignUpButton.getLayoutParams()).setMargins(0, this.metrics.scaleToPortraitWidthCopy(11), 0, 0);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(this.metrics.scaleToPortraitWidth(22 + 2), this.metrics.scaleToPortraitHeight(30 + 2));
            param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            param.setMargins(0, 0, this.metrics.scaleToPortraitWidthCopy(7), 0);
            id_CloseButton.setLayoutParams(param);
            id_CloseButton.setPadding(
                    this.metrics.scaleToPortraitWidthCopy(7),
                    this.metrics.scaleToPortraitWidthCopy(7),
                    this.metrics.scaleToPortraitWidthCopy(7),
                    this.metrics.scaleToPortraitWidthCopy(7));
            id_CloseButton.setOnClickListener(this.formHandler);
            // Holds the value put into the zip field: the estimate's zip when liteObject is
            // present, otherwise the contact's phone.
            String phone = "";
            // liteObject wins when both extras are present. Only contactInfo also fills the full
            // name into the first-name field and the email into the email field.
            if (liteObject != null) {
                phone = liteObject.getZip();
            } else if (contactInfo != null) {
                id_txtRegElemFirstName.setText(contactInfo.getFullName());
                id_txtRegElemEmail.setText(contactInfo.getEmailAddress());
                phone = contactInfo.getPhone();
            } else return;
            // Reached only when one of the two extras was supplied; with neither, the method
            // returns above and the fields stay as inflated.
            id_txtRegElemZip.setText(phone);
        } catch (Exception ex) {
            // Logs to logcat and EdmApplication.logError; any later setup or prefill step is
            // skipped.
            Log.w("ErrorTracker", "||Class||<<RegistrationActivity>>::||Method||<<initContrlsOfDialogView>>::||Error||->" + ex);
            EdmApplication.logError("RegistrationActivity",
                    "initControls", ex.toString());
        }
    }

    /**
     * Compares exact classes, so a Button does not match the TextView branch. A Button gets
     * formHandler as its listener and horizontal padding, but no margins.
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
            v.setOnClickListener(this.formHandler);
            v.setPadding(this.metrics.scaleToPortraitWidthCopy(margins),
                    0, this.metrics.scaleToPortraitWidthCopy(margins), 0);
        }
        // Every view but the header gets a height scaled from 31, including the terms and privacy
        // buttons; each needs a LinearLayout parent.
        if (v != this.headerLabel) {
            ((LinearLayout.LayoutParams) v.getLayoutParams()).height = this.metrics.scaleToPortraitHeight(31);
        }
    }
}

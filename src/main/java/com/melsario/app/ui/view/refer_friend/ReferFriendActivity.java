/*
 * Builds the refer-a-friend form screen. onCreate loads the layout, creates the shared
 * DisplayScaler and FontSet, colours the status bar, then runs initControls. initControls sizes
 * the form, logo and close button, picks the logo for the app flavor, and hands the button and
 * three text fields to a ReferFriendController. styleView sets font, text size, padding and height
 * for each widget class, and makes the controller the listener of each button it styles, so the
 * controller must exist before any button is styled. Any exception during setup is logged and
 * skips the remaining steps.
 */
package com.melsario.app.ui.view.refer_friend;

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

import app.ui.helper.AppFlavor;
import app.ui.helper.DisplayScaler;
import app.ui.helper.FontSet;
import app.ui.referfriend.ReferFriendController;
import app.util.NetworkUtils;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.re.R;

public class ReferFriendActivity extends Activity {
    /**
     * Created in onCreate before initControls; every size in this class goes through it.
     */
    private DisplayScaler metrics;
    private FontSet fonts;
    private TextView headerLabel;
    /**
     * Click listener for the close button and for each Button passed to styleView; it is assigned
     * before those calls so no button gets a null listener.
     */
    private ReferFriendController formHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_friend);
        this.metrics = new DisplayScaler(this.getResources().getDisplayMetrics());
        this.fonts = new FontSet(this);
        NetworkUtils.setStatusBarColor(R.color.forms_statusbar_color, ReferFriendActivity.this);
        // Must run after metrics and fonts are set, since initControls and styleView read both.
        initControls();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open as the screen appears, even if initControls failed.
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
            Button referFriendButton = (Button) findViewById(R.id.referFriend);
            ImageView id_CloseButton = (ImageView) findViewById(R.id.id_CloseButton);
            this.headerLabel = (TextView) findViewById(R.id.id_labelHeader);
            EditText txtRegElemFirstName = (EditText) findViewById(R.id.id_firstName);
            EditText txtRegElemLastName = (EditText) findViewById(R.id.id_lastName);
            EditText txtRegElemEmail = (EditText) findViewById(R.id.id_singUpEmail);

            /* APP FLAVORS [START] */
            if (AppFlavor.isRe()) {
                // Each flavor branch only swaps the logo drawable; the size and margins set above
                // stay the same.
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

            this.formHandler = new ReferFriendController(this, referFriendButton, txtRegElemFirstName, txtRegElemLastName, txtRegElemEmail);

            // Fonts
            this.styleView(this.headerLabel, 14, 1, 11);
            // This styleView sets no margins for a Button, so the button's top margin is set
            // separately after these calls.
            this.styleView(referFriendButton, 10, 1, 11);
            // Each EditText gets text size 10 with Typeface style 0 (NORMAL) and padding 5 on
            // every side, plus an 11-unit bottom margin from styleView.
            this.styleView(txtRegElemFirstName, 10, 0, 5);
            this.styleView(txtRegElemLastName, 10, 0, 5);
            this.styleView(txtRegElemEmail, 10, 0, 5);
            ((LinearLayout.LayoutParams) referFriendButton.getLayoutParams()).setMargins(0, this.metrics.scaleToPortraitWidthCopy(11), 0, 0);
            // The close button box is scaled from 24 wide by 32 high and pinned to the parent's
            // left edge with RelativeLayout rules.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(this.metrics.scaleToPortraitWidth(22 + 2), this.metrics.scaleToPortraitHeight(30 + 2));
            param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            param.setMargins(0, 0, this.metrics.scaleToPortraitWidthCopy(7), 0);
            id_CloseButton.setLayoutParams(param);
            id_CloseButton.setPadding(
                    this.metrics.scaleToPortraitWidthCopy(7),
                    this.metrics.scaleToPortraitWidthCopy(7),
                    this.metrics.scaleToPortraitWidthCopy(7),
                    this.metrics.scaleToPortraitWidthCopy(7));
            // Close-button clicks go to the same controller as the submit button.
            id_CloseButton.setOnClickListener(this.formHandler);
        } catch (Exception ex) {
            // A failure such as a ClassCastException from a parent that is not a LinearLayout ends
            // setup here. The error goes both to logcat and to EdmApplication.logError, and the
            // widgets after the failing step stay unstyled.
            Log.w("ErrorTracker", "||Class||<<ReferFriendActivity>>::||Method||<<initControls>>::||Error||->" + ex);
            EdmApplication.logError("ReferFriendActivity",
                    "initControls", ex.toString());
        }
    }
    /**
     * Compares exact classes rather than using instanceof, so a Button never falls into the
     * TextView branch although Button extends TextView. A view of any other class gets no font
     * work but still gets the height. style is the unscaled text size, sizeMode the Typeface style
     * (1 is BOLD), and margins the unscaled padding.
     */
    private void styleView(View view, int style, int sizeMode, int margins) {
        if (view.getClass() == TextView.class) {
            TextView label = (TextView) view;
            label.setTypeface(this.fonts.regularFont, sizeMode);
            label.setTextSize(this.metrics.scaleFloatToPortrait((float) style));
            view.setPadding(0, 0, this.metrics.scaleToPortraitWidthCopy(margins), 0);
        } else if (view.getClass() == EditText.class) {
            EditText editText = (EditText) view;
            editText.setTypeface(this.fonts.regularFont, sizeMode);
            editText.setTextSize(this.metrics.scaleFloatToPortrait((float) style));
            ((LinearLayout.LayoutParams) view.getLayoutParams()).setMargins(0, 0, 0, this.metrics.scaleToPortraitWidthCopy(10 + 1));
            view.setPadding(
                    this.metrics.scaleToPortraitWidthCopy(margins),
                    this.metrics.scaleToPortraitWidthCopy(margins),
                    this.metrics.scaleToPortraitWidthCopy(margins),
                    this.metrics.scaleToPortraitWidthCopy(margins));
        } else if (view.getClass() == Button.class) {
            Button button = (Button) view;
            button.setTypeface(this.fonts.regularFont, sizeMode);
            button.setTextSize(this.metrics.scaleFloatToPortrait((float) style));
            view.setOnClickListener(this.formHandler);
            view.setPadding(this.metrics.scaleToPortraitWidthCopy(margins),
                    0, this.metrics.scaleToPortraitWidthCopy(margins), 0);
        }
        // Every view except the header gets a height scaled from 31; the cast needs a LinearLayout
        // parent, or the ClassCastException ends initControls.
        if (view != this.headerLabel) {
            ((LinearLayout.LayoutParams) view.getLayoutParams()).height = this.metrics.scaleToPortraitHeight(31);
        }
    }
}

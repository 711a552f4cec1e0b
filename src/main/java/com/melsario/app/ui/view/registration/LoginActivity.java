/*
 * Runs the login screen and, after a permission grant, refreshes the stored agent's thumbnail.
 * onCreate clears a temporary preference, resets the state flag to 0 and opens an AgentRepository.
 * It then builds the form in initControls, where one LoginListener is wired to the login, sign-up,
 * forgot-password, close and loginWithFb controls. When permission request 1 is granted,
 * fetchAgent loads the agent by its stored id and starts an ImageDownloadTask. onResult writes the
 * downloaded value into that agent and saves it through the repository. Back goes to
 * SlideShowActivity instead of the previous screen.
 */
package com.melsario.app.ui.view.registration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.asynctask.ImageDownloadTask;
import app.homeprofile.model.LeadDetails;
import app.ui.account.LoginListener;
import app.ui.helper.AppFlavor;
import app.ui.helper.DialogFactory;
import app.ui.helper.DisplayScaler;
import app.ui.helper.FontSet;
import app.ui.helper.LayoutScaler;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.AgentRepository;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import com.melsario.app.ui.view.launchscreens.SlideShowActivity;
import com.melsario.re.R;

@SuppressLint({"ResourceAsColor"})
public class LoginActivity extends Activity implements ImageDownloadTask.DownloadCallback {
    private final int stateFlag;
    private EditText emailField;
    private FontSet fonts;
    private TextView headerLabel;
    private DisplayScaler metrics;
    private LoginListener loginHandler;
    // Created in initControls; onResult dismisses it if it is showing.
    private ConfirmDialog loadingDialog;
    // Set by fetchAgent and read again in onResult, so onResult depends on fetchAgent having run
    // first.
    private LeadDetails agent;
    // Opened in onCreate before initControls; fetchAgent and onResult both use it.
    private AgentRepository database;

    public LoginActivity() {
        this.stateFlag = 1;
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back step: it opens SlideShowActivity and finishes this screen so
        // it leaves the back stack.
        Intent i = new Intent(LoginActivity.this, SlideShowActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        try {
            // Clears KEY_TEMP and zeroes KEY_STATE_FLAG every time the login screen is created.
            Preferences.remove(this, PrefKeys.PREFS_NAME, PrefKeys.KEY_TEMP);
            this.database = new AgentRepository(this);
            Preferences.setInt(this, PrefKeys.PREFS_NAME, PrefKeys.KEY_STATE_FLAG, 0);
            NetworkUtils.setStatusBarColor(R.color.forms_statusbar_color, LoginActivity.this);
            this.fonts = new FontSet(this);
            // fonts and metrics must exist before initControls, because styleView and the sizing
            // calls read them.
            this.metrics = new DisplayScaler(getResources().getDisplayMetrics());
            initControls();
            // 2 is SOFT_INPUT_STATE_HIDDEN, so the keyboard stays closed when the screen opens.
            getWindow().setSoftInputMode(2);
        } catch (Exception e) {
            // A failure here is only printed; the screen stays open with whatever was set up
            // before it.
            e.printStackTrace();
        }
    }

    private void initControls() {
        try {
            // Built with the loading and please-wait strings, but not shown in this method.
            this.loadingDialog = DialogFactory.createDialog(this, getString(R.string.loading), getString(R.string.please_wait));
            Button id_SignUpButton = (Button) findViewById(R.id.id_SignUpButton);
            Button id_LoginButton = (Button) findViewById(R.id.id_LoginButton);
            Button id_BtnForgetPassword = (Button) findViewById(R.id.id_BtnForgetPassword);
            this.headerLabel = (TextView) findViewById(R.id.id_labelHeader);
            this.emailField = (EditText) findViewById(R.id.id_singUpEmail);
            EditText id_singUpPassword = (EditText) findViewById(R.id.id_singUpPassword);
            ImageView id_CloseButton = (ImageView) findViewById(R.id.id_CloseButton);
            // Created before the styleView calls, which attach it to each Button, so all three
            // buttons report to this listener.
            this.loginHandler = new LoginListener(this, this.emailField, id_singUpPassword, id_LoginButton);
            // Form Layout
            findViewById(R.id.LinearLayout1).setPadding(
                    this.metrics.scaleToPortraitWidthCopy(27),
                    this.metrics.scaleToPortraitWidthCopy(27),
                    this.metrics.scaleToPortraitWidthCopy(27),
                    this.metrics.scaleToPortraitWidthCopy(11));
            // FontStyling
            this.styleView(this.headerLabel, 14, 1, 11);
            // The sign-up button gets horizontal padding 11; the login and forgot-password buttons
            // get 7.
            this.styleView(id_SignUpButton, 10, 1, 11);
            this.styleView(id_LoginButton, 10, 1, 7);
            // styleView gives this button an 11-unit top margin, which the next statement replaces
            // with 17 top and 37 bottom.
            this.styleView(id_BtnForgetPassword, 10, 1, 7);
            this.styleView(this.emailField, 10, 0, 5);
            this.styleView(id_singUpPassword, 10, 0, 5);
            ((LinearLayout.LayoutParams) id_BtnForgetPassword.getLayoutParams()).setMargins(0, this.metrics.scaleToPortraitWidthCopy(17), 0, this.metrics.scaleToPortraitWidthCopy(37));

            // or_text and the loginWithFb row are styled through LayoutScaler instead of
            // styleView, so styleView gives them no listener and no forced height.
            LayoutScaler scaler = new LayoutScaler(this);
            TextView or_text = (TextView) findViewById(R.id.or_text);
            scaler.applyTextStyle(
                    or_text,
                    new int[]{7, 15, 7, 15},
                    new int[]{},
                    10, this.fonts.regularFont, 1);
            RelativeLayout loginWithFb = (RelativeLayout) findViewById(R.id.id_LoginWithFbButton);
            ImageView id_LoginWithFbIcon = (ImageView) findViewById(R.id.id_LoginWithFbIcon);
            TextView id_LoginWithFbText = (TextView) findViewById(R.id.id_LoginWithFbText);
            scaler.applyMarginsAndPadding(loginWithFb, new int[]{}, new int[]{9, 7, 7, 7}, loginWithFb.getParent());
            scaler.applyImageSize(id_LoginWithFbIcon, new int[]{0, 0, 7, 0}, new int[]{}, 20, 20);
            scaler.applyTextStyle(
                    id_LoginWithFbText,
                    new int[]{},
                    new int[]{},
                    10, this.fonts.regularFont, 1);

            /* APP FLAVORS [START] */
            if (AppFlavor.isRe()) {
                // The Re and Pro flavors append a space and the flavor word to the existing
                // sign-up label, then set their logo.
                id_SignUpButton.setText(id_SignUpButton.getText().toString() + " " + getResources().getString(R.string.re_text));
                ImageView img = (ImageView) findViewById(R.id.proIcon);
                img.setImageResource(R.drawable.melsario_re_logo);
            } else if (AppFlavor.isPro()) {
                id_SignUpButton.setText(id_SignUpButton.getText().toString() + " " + getResources().getString(R.string.pro_text));
                ImageView img = (ImageView) findViewById(R.id.proIcon);
                img.setImageResource(R.drawable.melsario_pro_logo);
            } else {
                // Other flavors hide or_text and the loginWithFb row; INVISIBLE still keeps their
                // space in the layout, unlike GONE.
                or_text.setVisibility(View.INVISIBLE);
                loginWithFb.setVisibility(View.INVISIBLE);
                ImageView img = (ImageView) findViewById(R.id.proIcon);
                img.setImageResource(R.drawable.melsario_logo);
            }
            /* APP FLAVORS [END] */

            ImageView pro_icon = (ImageView) findViewById(R.id.proIcon);
            // Logo height and width both scale by portrait width, from 27 and 137, after the
            // flavor has chosen the drawable.
            pro_icon.getLayoutParams().height = this.metrics.scaleToPortraitWidth(27);
            pro_icon.getLayoutParams().width = this.metrics.scaleToPortraitWidth(137);
            ((LinearLayout.LayoutParams) pro_icon.getLayoutParams()).setMargins(0, this.metrics.scaleToPortraitWidthCopy(7), 0, this.metrics.scaleToPortraitWidthCopy(37));

            // Controls Logic
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(this.metrics.scaleToPortraitWidth(22 + 2), this.metrics.scaleToPortraitHeight(30 + 2));
            param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            param.setMargins(0, 0, this.metrics.scaleToPortraitWidthCopy(7), 0);
            id_CloseButton.setLayoutParams(param);
            id_CloseButton.setPadding(
                    this.metrics.scaleToPortraitWidthCopy(7),
                    this.metrics.scaleToPortraitWidthCopy(7),
                    this.metrics.scaleToPortraitWidthCopy(7),
                    this.metrics.scaleToPortraitWidthCopy(7));
            // Close and loginWithFb clicks both go to loginHandler.
            id_CloseButton.setOnClickListener(this.loginHandler);
            loginWithFb.setOnClickListener(this.loginHandler);
        } catch (Exception ex) {
            // Logs to logcat and EdmApplication.logError; any setup step after the failing one is
            // skipped.
            Log.w("ErrorTracker", "||Class||<<LoginActivity>>::||Method||<<initContrlsOfDialogView>>::||Error||->" + ex);
            EdmApplication.logError("LoginActivity",
                    "initControls", ex.toString());
        }
    }

    // Looks up the agent by the stored id and starts downloading getVideoThumbUrl(), with the
    // result arriving in onResult. If no agent is found the call throws and is only printed, so no
    // download starts.
    private void fetchAgent() {
        try {
            agent = database.findByAgentId(Preferences.getString(this, PrefKeys.PREFS_NAME, PrefKeys.KEY_AGENT_ID));
            new ImageDownloadTask(null, 4, LoginActivity.this).execute(new String[]{agent.getVideoThumbUrl()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Compares exact classes, so a Button does not match the TextView branch. The Button branch
    // registers loginHandler and sets an 11-unit top margin.
    public void styleView(View v, int style, int sizeMode, int margins) {
        if (v.getClass() == Button.class) {
            Button button = (Button) v;
            button.setTypeface(this.fonts.regularFont, sizeMode);
            button.setTextSize(this.metrics.scaleFloatToPortrait((float) style));
            v.setOnClickListener(this.loginHandler);
            ((LinearLayout.LayoutParams) v.getLayoutParams()).setMargins(0, this.metrics.scaleToPortraitWidthCopy(11), 0, 0);
            v.setPadding(this.metrics.scaleToPortraitWidthCopy(margins),
                    0, this.metrics.scaleToPortraitWidthCopy(margins), 0);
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
        } else if (v.getClass() == TextView.class) {
            TextView label = (TextView) v;
            label.setTypeface(this.fonts.regularFont, sizeMode);
            label.setTextSize(this.metrics.scaleFloatToPortrait((float) style));
            v.setPadding(0, 0, this.metrics.scaleToPortraitWidthCopy(margins), 0);
        }
        // Every view but the header gets a height scaled from 31; a parent that is not a
        // LinearLayout makes the cast throw.
        if (v != this.headerLabel) {
            ((LinearLayout.LayoutParams) v.getLayoutParams()).height = this.metrics.scaleToPortraitHeight(31);
        }
    }

    // Closes the loading dialog, then stores result through setVideoThumbSrc and writes the agent
    // back.
    @Override
    public void onResult(String result) {
        try {
            // If initControls failed before creating the dialog, this throws and the outer catch
            // skips the agent update as well.
            if (loadingDialog.isShowing()) {
                try {
                    // A dismiss failure is swallowed so the agent is still updated.
                    loadingDialog.dismiss();
                } catch (Exception e) {
                }
            }
            agent.setVideoThumbSrc(result);
            // Updates the row whose agent_id matches, with the id bound to the ? placeholder. If
            // fetchAgent found no agent, agent is null and the catch skips the update.
            database.update2(agent, "agent_id=?", new String[]{String.valueOf(agent.getAgentId())});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled; other codes show no toast.
        if (requestCode == 1) {
            String message;
            // An empty grantResults, as when the request is cancelled, counts as denied. Only the
            // first result is checked, and 0 is PackageManager.PERMISSION_GRANTED.
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                message = "Permission Denied!";
            } else {
                // The agent lookup and download start only after a grant.
                fetchAgent();
                message = "Permission Granted!";
            }
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this, message, 0).show();
        }
    }
}

/*
 * Collects home details in a dialog that can't be cancelled: a how-long spinner, two yes/no owner
 * questions and a list of checkboxes built from the user's active lead questions. Every spinner
 * choice or checkbox toggle updates selection flags and re-checks whether Save is allowed,
 * recolouring the button. Save sends UpdateHomeInfo; HomeInfoCallback calls loadProfile on
 * success, whose GetProfile reply goes to ReportSaveCallback, which dismisses the dialog. The
 * activity is held weakly and read by those callbacks through activityRef.
 */
package com.melsario.app.ui.view.custom_views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.StateSet;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.homeprofile.model.LeadQuestion;
import app.ui.helper.DialogFactory;
import app.ui.helper.FontSet;
import app.ui.helper.LayoutScaler;
import app.util.Messages;
import app.util.NetworkUtils;
import app.util.Preferences;
import app.util.PrefKeys;
import com.melsario.app.infrastructure.sqlite.dao.LeadDao;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.navigationdrawer.profile.ProfileActions;
import com.melsario.re.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class HomeInfoDialog extends Dialog
        implements AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {
    private LinearLayout changesLayout;
    /**
     * Read by HomeInfoCallback and ReportSaveCallback as well, for their dialogs, network calls
     * and database access.
     */
    final WeakReference<Activity> activityRef;
    /**
     * Set only by updateSaveButton; onClick sends the request only while it is true.
     */
    private boolean saveEnabled;
    /**
     * These three flags mean the matching spinner is on a real answer rather than the Select entry
     * at position 0.
     */
    private boolean billValueSelected;
    private boolean currentValueSelected;
    private boolean howLongSelected;

    public HomeInfoDialog(Activity activity) {
        super(activity);
        this.activityRef = new WeakReference<Activity>(activity);
    }

    /**
     * Joins the ids of checked boxes with a comma and space, so ids 3 and 7 give "3, 7" and no
     * checks give an empty string. Every child must be a CheckBox tagged with a LeadQuestion, as
     * loadChangeOptions builds them.
     */
    private String collectChanges() {
        StringBuilder s = new StringBuilder();
        CheckBox cb;
        for (int i = 0; i < changesLayout.getChildCount(); i++) {
            cb = (CheckBox) changesLayout.getChildAt(i);
            if (cb.isChecked()) {
                if (s.length() > 0) s.append(", ");
                s.append(String.valueOf(((LeadQuestion) cb.getTag()).getId()));
            }
        }
        return s.toString();
    }

    private Spinner howLongSpinner;
    private Spinner billValueSpinner;
    private Spinner currentValueSpinner;

    /**
     * Replaces the checkbox indicator with a left compound drawable: both images are scaled to 40
     * scaled units and put in a StateListDrawable.
     */
    private void styleCheckBox(CheckBox view, int selectedResId, int unselectedResId, int[] padding, int[] margins) {
        LayoutScaler sizer = new LayoutScaler(activityRef.get());
        Bitmap src = ((BitmapDrawable) activityRef.get().getResources().getDrawable(selectedResId)).getBitmap();
        Bitmap output = Bitmap.createScaledBitmap(src, sizer.scaleSp(40), sizer.scaleSp(40), true);
        BitmapDrawable selected = new BitmapDrawable(activityRef.get().getResources(), output);
        src = ((BitmapDrawable) activityRef.get().getResources().getDrawable(unselectedResId)).getBitmap();
        output = Bitmap.createScaledBitmap(src, sizer.scaleSp(40), sizer.scaleSp(40), true);
        BitmapDrawable unselected = new BitmapDrawable(activityRef.get().getResources(), output);
        StateListDrawable sld = new StateListDrawable();
        // The checked state must be added before the wildcard, because a StateListDrawable uses
        // the first matching entry and the wildcard matches every state.
        sld.addState(new int[]{android.R.attr.state_checked}, selected);
        sld.addState(StateSet.WILD_CARD, unselected);
        sizer.setScaledBounds(sld, 15, 15);
        view.setCompoundDrawables(sld, null, null, null);
        view.setCompoundDrawablePadding(sizer.scaleSp(5));
        // Reads the parent, so the view must already be in changesLayout when this runs.
        sizer.applyMarginsAndPadding(view, padding, margins, view.getParent());
        sizer.setScaledSize(view, 25, 0);
        view.setTextColor(activityRef.get().getResources().getColor(R.color.gray));
        view.setTextSize(sizer.scaleDp(10));
    }

    /**
     * Clears and rebuilds the list for the stored user id and the owner flag, so repeated calls
     * don't pile up boxes and earlier checks are lost. Any exception, such as a user id that isn't
     * a number, is only printed, which can leave the list empty or partly built.
     */
    private void loadChangeOptions(boolean isOwner) {
        try {
            changesLayout.removeAllViews();
            LeadDao dao = new LeadDao(activityRef.get());
            for (LeadQuestion item : dao.queryActiveByUser(
                    Integer.parseInt(Preferences.getString(activityRef.get(), PrefKeys.PREFS_NAME, PrefKeys.USER_ID)),
                    isOwner)) {
                CheckBox check = new CheckBox(activityRef.get());
                // Removing the default button leaves the state drawable from styleCheckBox as the
                // only indicator.
                check.setButtonDrawable(null);
                check.setTag(item);
                check.setText(item.getDescription());
                // Added before styling because styleCheckBox reads the parent.
                changesLayout.addView(check);
                styleCheckBox(check, R.drawable.checkbox_selected, R.drawable.checkbox_unselected, new int[]{}, new int[]{});
                check.setOnCheckedChangeListener(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Positions matter: getHowLongAnswer and onItemSelected map them by index, with 0 as Select
     * and 5 as renting.
     */
    private static ArrayList<String> buildHowLongOptions() {
        ArrayList<String> options = new ArrayList<>();
        options.addAll(Arrays.asList("Select", "0-5 Years", "6-10 Years", "11-20 Years", "20+ Years", "I am renting"));

        return options;
    }

    /**
     * Hiding the owner questions also returns both spinners to Select, so onClick sends "0" for
     * them; either way the checkbox list is rebuilt for the owner or renter case.
     */
    private void setOwnerQuestionsVisible(boolean visible) {
        if (visible) findViewById(R.id.home_owner_questions).setVisibility(View.VISIBLE);
        else {
            findViewById(R.id.home_owner_questions).setVisibility(View.GONE);
            billValueSpinner.setSelection(0);
            currentValueSpinner.setSelection(0);
        }

        loadChangeOptions(visible);
    }

    /**
     * Maps each range to its upper year count: positions 1 to 4 give "5", "10", "20" and "21" for
     * the open-ended range, renting at 5 gives "100", and Select gives an empty string.
     */
    private String getHowLongAnswer() {
        if (howLongSpinner.getSelectedItemPosition() == 0) {
            return "";
        } else {
            if (howLongSpinner.getSelectedItemPosition() == 5) {
                return "100";
            } else if (howLongSpinner.getSelectedItemPosition() == 4) {
                return "21";
            } else if (howLongSpinner.getSelectedItemPosition() == 3) {
                return "20";
            } else if (howLongSpinner.getSelectedItemPosition() == 2) {
                return "10";
            } else if (howLongSpinner.getSelectedItemPosition() == 1) {
                return "5";
            }
        }
        return "";
    }

    /**
     * Called from HomeInfoCallback after a successful update. A network state of 0 stops here with
     * an error dialog; otherwise GetProfile is sent for the stored user id and ReportSaveCallback
     * gets the reply.
     */
    final void loadProfile() {
        int netState = NetworkUtils.getNetworkState(activityRef.get());
        if (netState == 0) {
            DialogFactory.showOkDialog(activityRef.get(), PrefKeys.NETWORK_ERROR_TITLE, PrefKeys.NETWORK_ERROR_MESSAGE);
            return;
        }

        ReportSaveCallback cb =
                new ReportSaveCallback(this);
        WebServiceExecutor e = new WebServiceExecutor(activityRef.get(), cb);
        e.send(WebServiceExecutor.RequestType.GetProfile, null,
                Preferences.getString(activityRef.get(), PrefKeys.PREFS_NAME, PrefKeys.USER_ID));
    }

    /**
     * Position 1 is Yes, which onClick sends as "1"; No and Select both send "0".
     */
    private ArrayList<String> buildYesNoOptions() {
        ArrayList<String> options = new ArrayList<>(2);
        options.addAll(Arrays.asList("Select", "Yes", "No"));
        return options;
    }

    /**
     * Fills the question texts from preferences, gives the spinners their options and listeners,
     * and wires Save. Cancel is off for both back presses and outside taps, so the dialog closes
     * through ReportSaveCallback. The first list is loaded for the owner case until how-long is
     * answered.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.home_info_dialog_title)).setText
                (Preferences.getString(activityRef.get(), PrefKeys.PREFS_NAME, PrefKeys.HOME_INFO_TITLE));

        ((TextView) findViewById(R.id.how_long_question)).setText
                (Preferences.getString(activityRef.get(), PrefKeys.PREFS_NAME, PrefKeys.HOW_LONG_QUESTION));
        ((TextView) findViewById(R.id.bill_value_question)).setText
                (Preferences.getString(activityRef.get(), PrefKeys.PREFS_NAME, PrefKeys.BILL_VALUE_QUESTION));
        ((TextView) findViewById(R.id.current_value_question)).setText
                (Preferences.getString(activityRef.get(), PrefKeys.PREFS_NAME, PrefKeys.CURRENT_VALUE_QUESTION));
        ((TextView) findViewById(R.id.changes_question)).setText
                (Preferences.getString(activityRef.get(), PrefKeys.PREFS_NAME, PrefKeys.CHANGES_QUESTION));

        howLongSpinner = (Spinner) findViewById(R.id.how_long_spinner);
        billValueSpinner = (Spinner) findViewById(R.id.bill_value_spinner);
        currentValueSpinner = (Spinner) findViewById(R.id.current_value_spinner);
        changesLayout = (LinearLayout) findViewById(R.id.changes_options_layout);

        FontSet fonts = new FontSet(activityRef.get());
        howLongSpinner.setAdapter(ProfileActions.createSpinnerAdapter(activityRef.get(), fonts, buildHowLongOptions()));
        billValueSpinner.setAdapter(ProfileActions.createSpinnerAdapter(activityRef.get(), fonts, buildYesNoOptions()));
        currentValueSpinner.setAdapter(ProfileActions.createSpinnerAdapter(activityRef.get(), fonts, buildYesNoOptions()));

        howLongSpinner.setOnItemSelectedListener(this);
        billValueSpinner.setOnItemSelectedListener(this);
        currentValueSpinner.setOnItemSelectedListener(this);
        findViewById(R.id.save_button).setOnClickListener(this);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        loadChangeOptions(true);
    }

    /**
     * Save needs how-long answered, at least one checked change and, unless renting is chosen at
     * position 5, both owner questions answered. For example, "6-10 Years" with both Yes answers
     * and one check enables it; switching to renting rebuilds the list without checks, so it turns
     * grey until a box is checked again.
     */
    private void updateSaveButton() {
        if (!howLongSelected || collectChanges().length() <= 0 ||
                (howLongSpinner.getSelectedItemPosition() != 5 && (!billValueSelected || !currentValueSelected))) {
            findViewById(R.id.save_button).setBackgroundResource(R.drawable.grey_btn_bg);
            saveEnabled = false;
        } else {
            findViewById(R.id.save_button).setBackgroundResource(R.drawable.green_btn_bg);
            saveEnabled = true;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateSaveButton();
    }

    /**
     * Only the save button is wired here. The six parameters go in the order user id, home id,
     * years, change ids, bill flag and current-value flag; when Save is not allowed a toast is
     * shown instead.
     */
    @Override
    public void onClick(View v) {
        if (saveEnabled) {
            String[] params = new String[]{Preferences.getString(activityRef.get(), PrefKeys.PREFS_NAME, PrefKeys.USER_ID),
                    String.valueOf((Preferences.getInt(activityRef.get(), PrefKeys.PREFS_NAME, PrefKeys.HOME_ID))),
                    getHowLongAnswer(),
                    collectChanges(),
                    billValueSpinner.getSelectedItemPosition() == 1 ? "1" : "0",
                    currentValueSpinner.getSelectedItemPosition() == 1 ? "1" : "0"
            };
            HomeInfoCallback hcb = new HomeInfoCallback(this);
            WebServiceExecutor e = new WebServiceExecutor(activityRef.get(), hcb);
            e.send(WebServiceExecutor.RequestType.UpdateHomeInfo, null, params);
        } else
            Toast.makeText(activityRef.get(), Messages.HOME_INFO_INCOMPLETE, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_home_info);
        initViews();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.how_long_spinner:
                if (position > 0) {
                    if (position == 5) {
                        setOwnerQuestionsVisible(false);
                    } else {
                        setOwnerQuestionsVisible(true);
                    }

                    howLongSelected = true;
                } else {
                    howLongSelected = false;
                }
                break;
            case R.id.bill_value_spinner:
                billValueSelected = position > 0;
                break;
            case R.id.current_value_spinner:
                currentValueSelected = position > 0;
                break;
        }

        // Runs after every spinner change so the Save state always matches the flags.
        updateSaveButton();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

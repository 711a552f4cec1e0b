/*
 * Modal dialog that lists pages as radio buttons, stores the chosen one locally and sends it to a
 * web service as a SocialAuth request. onCreate makes one radio button per page and uses the list
 * index as the button id, so the checked id is an index into pages; the page whose first name
 * equals the saved page name is preselected. Continue submits the chosen page and closes; cancel
 * reports position 0 to the result listener and closes. The service reply goes to ResponseHandler,
 * which reads activityRef and resultListener from this dialog.
 */
package com.melsario.re.view.customviews;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.homeprofile.model.Notification2;
import app.homeprofile.model.Profile;
import app.listeners.PositionListener;
import app.util.PrefKeys;
import app.util.Preferences;
import app.ui.helper.LayoutScaler;

import com.melsario.app.infrastructure.sqlite.dao.PageStore;
import com.melsario.app.infrastructure.sqlite.dao.SocialAccountStore;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PageListDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * -1 means nothing is chosen; otherwise it equals the checked button's id, which is the page's
     * index in pages.
     */
    private int selectedIndex = -1;

    private ImageView originalContentImage;
    private ImageView localNewsImage;
    /**
     * Weak reference, so the dialog does not hold the activity strongly; every use calls get().
     * Package-visible so ResponseHandler can read it.
     */
    WeakReference<FragmentActivity> activityRef;

    private ArrayList<Profile> pages;
    /**
     * Package-visible: cancel calls onPositionSelected(0) here, and ResponseHandler later calls
     * onPositionChanged(0) after a reply.
     */
    final PositionListener resultListener;
    /**
     * Chooses the SocialAuth field layout in submitPage: 1, 2, 3, or any other value for the
     * default branch.
     */
    private int layoutType;
    /**
     * Read from the saved account id preference at construction and sent as the first field;
     * submitPage also parses it with Integer.valueOf for the account lookup.
     */
    private String pageId;
    /**
     * This class never changes autoPost or extraOption after they are declared, so type 3 and the
     * default send "1" and "0" for them.
     */
    private boolean autoPost = true;
    private boolean extraOption = false;

    public PageListDialog(FragmentActivity context, ArrayList<Profile> p, int layoutType, PositionListener resultListener) {
        super(context);
        pages = p;

        this.resultListener = resultListener;
        this.activityRef = new WeakReference<>(context);

        this.pageId = Preferences.getString(activityRef.get(), PrefKeys.PREFS_NAME, PrefKeys.ACCOUNT_ID);
        this.layoutType = layoutType;
    }

    /**
     * Replaces the button's indicator with a checked/unchecked pair of bitmaps, both scaled to the
     * same size through LayoutScaler.scaleSp, then applies margin and padding relative to the
     * parent. Both resources must be bitmap drawables, or the casts throw ClassCastException.
     */
    private void styleRadioButton(CompoundButton button, int drawableChecked, int drawableUnchecked, int imgHeightDp, int imgWidthDp, int[] margin, int[] padding) {

        LayoutScaler scaler = new LayoutScaler(activityRef.get());

        Bitmap bm = ((BitmapDrawable) activityRef.get().getResources().getDrawable(drawableChecked)).getBitmap();
        BitmapDrawable onDrawable = new BitmapDrawable(activityRef.get().getResources(),
                Bitmap.createScaledBitmap(
                        bm,
                        scaler.scaleSp(imgWidthDp),
                        scaler.scaleSp(imgHeightDp),
                        true));
        bm = ((BitmapDrawable) activityRef.get().getResources().getDrawable(drawableUnchecked)).getBitmap();
        BitmapDrawable offDrawable = new BitmapDrawable(activityRef.get().getResources(),
                Bitmap.createScaledBitmap(
                        bm,
                        scaler.scaleSp(imgWidthDp),
                        scaler.scaleSp(imgHeightDp),
                        true));

        // Order matters: a StateListDrawable uses the first state set that matches, so the checked
        // entry must come before the empty catch-all set.
        StateListDrawable listDrawable = new StateListDrawable();
        listDrawable.addState(new int[]{android.R.attr.state_checked}, onDrawable);
        listDrawable.addState(new int[]{}, offDrawable);

        button.setCompoundDrawables(null, null, null, null);
        button.setButtonDrawable(listDrawable);

        scaler.applyMarginsAndPadding(button, margin, padding, button.getParent());
    }

    private void submitPage(Profile page) {
        try {
            // onClick checks the same thing first, so this guard only matters for other callers.
            if (selectedIndex == -1) {
                Toast.makeText(activityRef.get(), "Please select a page.", Toast.LENGTH_SHORT).show();
                return;
            }

            // save the selected page
            PageStore store = new PageStore(activityRef.get());
            // The page is stored before the request is sent, so it stays saved even if sending
            // fails.
            store.insert2(page);

            // send web service
            ResponseHandler responseHandler = new ResponseHandler(this);
            WebServiceExecutor executor = new WebServiceExecutor(activityRef.get(), responseHandler);
            int enabled = 0;
            int autoLeadGen = 0;
            // A failed lookup, for example Integer.valueOf throwing NumberFormatException on a
            // non-numeric pageId, is logged; enabled and autoLeadGen stay 0 and the request is
            // still sent.
            try {
                SocialAccountStore sas = new SocialAccountStore(activityRef.get());
                Notification2 fba = sas.findByAgentAndType(Integer.valueOf(pageId), Notification2.SocialNetwork.FACEBOOK.code);
                // No Facebook account for the agent also leaves both values at 0.
                if (fba != null) {
                    enabled = fba.getEnabled();
                    autoLeadGen = fba.getAutoLeadGen();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Types 1 and 2 send enabled as the fifth field; the others send the autoPost flag. Type 2
            // ends with a fixed "1", the rest with autoLeadGen. Type 3 and the default send the
            // same array.
            if (layoutType == 2) {
                executor.send(
                        WebServiceExecutor.RequestType.SocialAuth,
                        null,
                        new String[]{pageId, String.valueOf(0), String.valueOf(0), "Facebook", String.valueOf(enabled),
                        page.getEmailAddress(), page.getLastName(), page.getFirstName(), page.getPhone(),
                        page.getCompany(), page.getId(), page.getZipCode(), page.getCity(), String.valueOf(0),
                        String.valueOf(0), "1"});
            } else if (layoutType == 3) {
                executor.send(
                        WebServiceExecutor.RequestType.SocialAuth,
                        null,
                        new String[]{pageId, String.valueOf(0), String.valueOf(0), "Facebook", (autoPost) ? "1" : "0",
                        page.getEmailAddress(), page.getLastName(), page.getFirstName(), page.getPhone(),
                        page.getCompany(), page.getId(), page.getZipCode(), page.getCity(), String.valueOf(0),
                        (extraOption) ? "1" : "0", String.valueOf(autoLeadGen)});
            } else if (layoutType == 1) {
                // Example: enabled 1 and autoLeadGen 0 send "1" as the fifth field and "0" as the
                // last.
                executor.send(
                        WebServiceExecutor.RequestType.SocialAuth,
                        null,
                        new String[]{pageId, String.valueOf(0), String.valueOf(0), "Facebook", String.valueOf(enabled),
                        page.getEmailAddress(), page.getLastName(), page.getFirstName(), page.getPhone(),
                        page.getCompany(), page.getId(), page.getZipCode(), page.getCity(), String.valueOf(0),
                        String.valueOf(0), String.valueOf(autoLeadGen)});
            } else {
                executor.send(
                        WebServiceExecutor.RequestType.SocialAuth,
                        null,
                        new String[]{pageId, String.valueOf(0), String.valueOf(0), "Facebook", (autoPost) ? "1" : "0",
                        page.getEmailAddress(), page.getLastName(), page.getFirstName(), page.getPhone(),
                        page.getCompany(), page.getId(), page.getZipCode(), page.getCity(), String.valueOf(0),
                        (extraOption) ? "1" : "0", String.valueOf(autoLeadGen)});
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is the id set in onCreate, that is the page index; a cleared group passes -1,
        // which counts as no selection.
        selectedIndex = checkedId;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.continue_button:
                // With no selection it returns before dismiss(), so the dialog stays open.
                if (!(selectedIndex > -1)) {
                    Toast.makeText(activityRef.get(), "Please select a page.", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    submitPage(pages.get(selectedIndex));
                }
                break;
            case R.id.cancel_button:
                resultListener.onPositionSelected(0);
                break;
            default:
                // Other views return without closing the dialog.
                return;
        }

        // Runs after a submit attempt or after cancel. The dialog closes even when submitPage
        // failed locally, and any reply arrives later through ResponseHandler.
        dismiss();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires this call before setContentView; calling it later throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fb_page_list);

        RadioGroup pageList = (RadioGroup) findViewById(R.id.page_list);
        pageList.setOnCheckedChangeListener(this);
        originalContentImage = (ImageView) findViewById(R.id.original_content_image);
        localNewsImage = (ImageView) findViewById(R.id.local_news_image);

        // Back presses and outside touches cannot close the dialog, so only cancel or continue
        // close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        for (int i = 0; i < pages.size(); i++) {
            Profile page = pages.get(i);

            // Inflated without a parent; addView then gives each button the group's default layout
            // params.
            RadioButton radioButton = (RadioButton) activityRef.get().getLayoutInflater().inflate(R.layout.checkbox_page_list, null);
            // The id equals the list index, which onCheckedChanged and onClick rely on. Example:
            // the third page gets id 2, so checking it sets selectedIndex to 2 and continue
            // submits pages.get(2).
            radioButton.setId(i);
            pageList.addView(radioButton);

            // The saved name is read again for each page. If several pages match, the last match
            // stays checked and selected, because each match overwrites selectedIndex.
            if (page.getFirstName().contentEquals(Preferences.getString(activityRef.get(), PrefKeys.PREFS_NAME, PrefKeys.PAGE_NAME))) {
                radioButton.setChecked(true);
                selectedIndex = i;
            }

            radioButton.setText(page.getFirstName());
            // apply radio button style according to API versions
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                styleRadioButton(radioButton,
                        R.drawable.icon_page_list_checked,
                        R.drawable.icon_page_list_unchecked,
                        40, 40,
                        new int[] {5,5,0,0},
                        new int[] {});
        }

        // The buttons are wired after the list is built.
        findViewById(R.id.cancel_button).setOnClickListener(this);
        findViewById(R.id.continue_button).setOnClickListener(this);
    }

}

/*
 * Shows a full-screen dialog fragment with a transparent window background, offering
 * contact-import tiles plus skip, cancel and help buttons. Every button except help is passed to a
 * caller-supplied listener, and the dialog then closes itself; help instead opens a popup below
 * the button. Call setOptions before the view is created, because onCreateView reads showHeader
 * and showSkipLayout through initViews, and onClick calls clickListener without a null check. The
 * skip row is revealed only when the contact table holds rows with excluded=0, or else when it
 * holds no contacts at all while the current agent's dashboard reports a positive lead-contacts
 * count.
 */
package com.melsario.re.view.customviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.util.Preferences;
import app.ui.helper.LayoutScaler;
import app.homeprofile.model.Dashboard;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.AutomationSettingsDao;
import com.melsario.app.infrastructure.sqlite.dao.ContactDao;
import com.melsario.re.R;

import java.lang.ref.WeakReference;

public class ContactImportDialog extends DialogFragment implements View.OnClickListener {

    private View.OnClickListener clickListener;
    private boolean showHeader;
    private boolean showSkipLayout;
    /**
     * Set in onCreateView and read by showHelpPopup and onStart; being weak, get() returns null
     * once the activity has been collected.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Points all eight buttons at this fragment's onClick, then applies the header and skip-row
     * options; any exception is caught and printed, leaving the remaining steps undone.
     */
    private void initViews(View view) {
        try {

            view.findViewById(R.id.gmail_tile).setOnClickListener(this);
            view.findViewById(R.id.hotmail_tile).setOnClickListener(this);
            view.findViewById(R.id.yahoo_tile).setOnClickListener(this);
            view.findViewById(R.id.phone_tile).setOnClickListener(this);
            view.findViewById(R.id.csv_tile).setOnClickListener(this);
            view.findViewById(R.id.skip_button).setOnClickListener(this);
            view.findViewById(R.id.cancel_button).setOnClickListener(this);
            view.findViewById(R.id.help_button).setOnClickListener(this);

            if (!showHeader) {
                view.findViewById(R.id.contact_dialog_header).setVisibility(View.GONE);
            }
            if (showSkipLayout) {
                ContactDao contactDao = new ContactDao(EdmApplication.appContext);
                // Counts only contacts not marked excluded; the cursor is closed as soon as the
                // count is taken.
                Cursor cursor = contactDao.queryContacts(null, "excluded=0", null, null);
                boolean hasIncluded = cursor != null && cursor.getCount() > 0;
                if (cursor != null) cursor.close();
                if (hasIncluded) {
                    view.findViewById(R.id.skip_button_layout).setVisibility(View.VISIBLE);
                } else {
                    AutomationSettingsDao settingsDao = new AutomationSettingsDao(EdmApplication.appContext);
                    // With no agent stored the id is "", which matches no row.
                    String currentAgentId = Preferences.getAgentId(EdmApplication.appContext, 0);
                    Dashboard dashboard = settingsDao.findByAgentId(currentAgentId);

                    // Second query has no filter, so excluded contacts count here too.
                    Cursor cursor2 = new ContactDao(EdmApplication.appContext).queryContacts(null, null, null, null);
                    boolean noContacts = cursor2 == null || cursor2.getCount() == 0;
                    if (cursor2 != null) cursor2.close();

                    // Example: with no stored contacts and a dashboard count of 3, the skip row
                    // appears; with 5 contacts that are all excluded, noContacts is false and the
                    // row stays hidden.
                    if (dashboard != null && dashboard.getManageLeadsContactsCount() > 0 && noContacts) {
                        view.findViewById(R.id.skip_button_layout).setVisibility(View.VISIBLE);
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void showHelpPopup(View imageButton){
        try {
            View contentView = ((LayoutInflater) activityRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_import_contact_help, null);

            LayoutScaler layoutScaler = new LayoutScaler(activityRef.get());

            // Width and height are 480 and 650 units passed through LayoutScaler.scaleSp, so the
            // popup size follows the device scaling.
            final PopupWindow popup = new PopupWindow(contentView,
                    layoutScaler.scaleSp(480), // width (in pixel)
                    layoutScaler.scaleSp(650), // height (in pixel)
                    true); // focusable

            popup.showAsDropDown(imageButton);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    public void setOptions(View.OnClickListener clickListener, boolean showHeader, boolean showSkipLayout) {
        this.clickListener = clickListener;
        this.showHeader = showHeader;
        this.showSkipLayout = showSkipLayout;
    }

    @Override
    public void onClick(View view) {
        // Help is handled locally and returns early, so the listener is not called and the dialog
        // stays open.
        if(view.getId() == R.id.help_button){
            showHelpPopup(view);
            return;
        }
        clickListener.onClick(view);
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activityRef = new WeakReference<Activity>(getActivity());
        View view = inflater.inflate(R.layout.dialog_import_contacts, container, false);

        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs after onCreateView, so activityRef is already set; getDialog() is null when the
            // fragment is not shown as a dialog, which skips the window setup.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(activityRef.get().getResources().getColor(R.color.transparent)));
        }
    }
}

/*
 * This fragment is the screen where an agent turns Facebook and email invites on and off and sets
 * them up. Each onResume asks the backend for the social settings, if a network is available.
 * refreshSwitchStates copies the accounts stored in SocialAccountStore onto the two switches, and
 * it detaches their listeners while it does so. Switching on goes through handleEmailToggle or
 * handleFacebookToggle, which open either the setup dialog or a confirm dialog, and switching off
 * opens a turn-off confirm dialog. Web results go to listener objects built around this fragment.
 * Email setup can lead to the READ_CONTACTS request and contact import, and Facebook setup goes
 * through FacebookManager, whose activity results are forwarded from onActivityResult.
 */
package com.melsario.re.view.social;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.facebook.FacebookManager;
import app.homeprofile.model.Notification2;
import app.homeprofile.model.Profile;
import app.listeners.ViewActionListener;
import app.ui.helper.DialogFactory;
import app.util.NetworkUtils;
import app.util.Preferences;
import com.melsario.app.infrastructure.sqlite.dao.AutomationSettingsDao;
import com.melsario.app.infrastructure.sqlite.dao.PageStore;
import com.melsario.app.infrastructure.sqlite.dao.SocialAccountStore;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.R;
import com.melsario.re.view.contacts.ContactImporter;
import com.melsario.re.view.contacts.EmailingContactListActivity;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.customviews.ContactImportDialog;
import com.melsario.re.view.customviews.PageListDialog;
import com.melsario.re.view.customviews.SocialInviteDialog;
import com.melsario.re.view.dashboard.AgentDashboardActivity;

import java.util.ArrayList;

public class SocialFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, ViewActionListener {
    /**
     * Both switches are also set from code in refreshSwitchStates, which is why their change
     * listener is taken off around those calls.
     */
    Switch facebookSwitch,emailSwitch;
    private LinearLayout facebookPostContentTypeLayout, emailPostContentTypeLayout,fbPageNameLayout,marketingListLayout;
    private TextView facebookPageName, fbOriginalContentText, emailOriginalContentCheckText,facebookInvitesSetupButton,emailInvitesSetupButton;
    private ImageView fbOriginalContentCheckIcon, emailOriginalContentCheckIcon;
    FragmentActivity activity;
    /**
     * True when the stored Facebook account has autoLeadGen 1 or 2. updateInviteVisibility reads
     * it together with emailInviteEnabled.
     */
    private boolean facebookInviteEnabled;
    private boolean emailInviteEnabled;
    /**
     * Created by connectFacebookAccount or by the change-page click, and reused after that.
     * onActivityResult only forwards results to it once it exists.
     */
    private FacebookManager pageChooser;
    /**
     * False when connecting Facebook and true when changing the page. showContactPicker turns it
     * into PageListDialog mode 1 for true and mode 2 for false.
     */
    private boolean singleSelect;
    /**
     * Set by loadTutorialVideo. The tutorial view only gets its click listener when this is
     * non-blank, so the tutorial branch of onClick has a value to cut.
     */
    private String tutorialVideoUrl;
    private SocialAccountStore inviteDatabase;
    private ContactImporter contactImporter;
    /**
     * The last account looked up by handleEmailToggle or handleFacebookToggle.
     * continueEmailInvite, connectFacebookAccount and the skip button read it later, so a toggle
     * handler must run first. Otherwise it is still null, or it holds the other network's account.
     */
    private Notification2 socialAccount;
    private View rootView;

    private View emailSwitchLayout;
    /**
     * Because it is a final int with a constant initializer, it can serve as a case label in
     * onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 11;

    /**
     * It is set to 3 or 4 just before the setup dialog opens. It is package-private, so other
     * classes in this package can read it.
     */
    int pendingInviteType;

    /**
     * Opens the setup dialog for the given invite type. InvitePositionListener gets the dialog's
     * outcome.
     */
    private void showInviteDialog(int inviteType){
        SocialInviteDialog inviteDialog = new SocialInviteDialog(activity,inviteType);
        inviteDialog.setListener(new InvitePositionListener(this));
        inviteDialog.show();



    }

    /**
     * Registers the email account with the backend. A null account sends "0" as the enabled flag.
     * The trailing "1" separates this request from postEmailInvite, which sends "2".
     */
    private void syncEmailAccount(Notification2 pageOption) {
        StatusMessageResultListener refreshResponseCallback = new StatusMessageResultListener(this);
        WebServiceExecutor listener = new WebServiceExecutor(activity,refreshResponseCallback);
        // The values after the agent id are two zeros, the network name, the enabled flag and the
        // trailing "1". For example, an account with enabled 1 sends "1", and no account at all
        // sends "0".
        listener.send(WebServiceExecutor.RequestType.SocialAuth,null,Preferences.getString(activity, app.util.PrefKeys.PREFS_NAME, app.util.PrefKeys.AGENT_ID), String.valueOf(0),String.valueOf(0),"Email",pageOption==null?"0":String.valueOf(pageOption.getEnabled()),String.valueOf(1));
    }

    /**
     * The dialog lists the given pages, and SettingsPositionListener receives the choice.
     */
    void showContactPicker(final ArrayList<Profile> pages) {
        new PageListDialog(activity, pages,singleSelect? 1:2,new SettingsPositionListener(this)).show();
    }



    /**
     * The page is looked up by the account's page id and the account is upserted locally before
     * anything is sent. If the lookup, the upsert or a page getter throws, the exception is only
     * logged and no request goes out.
     */
    private void postFacebookAccount(Notification2 page) {
        try {
            PageStore pageSession = new PageStore(activity);
            Profile pageData = pageSession.findById(page.getPageId());
            inviteDatabase.upsert(page);

            StatusResultListener saveResponseCallback = new StatusResultListener(this);
            WebServiceExecutor listener = new WebServiceExecutor(activity,saveResponseCallback);
            // postNews goes out as "1" or "0". The last value "1" fills the same slot where
            // postFacebookInvite sends "2".
            listener.send(WebServiceExecutor.RequestType.SocialAuth,null,Preferences.getString(activity, app.util.PrefKeys.PREFS_NAME, app.util.PrefKeys.AGENT_ID), String.valueOf(0),String.valueOf(0),"Facebook",String.valueOf(page.getEnabled()),pageData.getEmailAddress(),pageData.getLastName(),pageData.getFirstName(),pageData.getPhone(),pageData.getCompany(),pageData.getId(),pageData.getZipCode(),pageData.getCity(),String.valueOf(0),page.isPostNews()?String.valueOf(1):String.valueOf(0),String.valueOf(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no stored email account, or with asmSetupStatus 0, the setup dialog opens. Otherwise
     * only a confirm dialog is shown. The Facebook toggle checks getAutoLeadGen instead.
     */
    private void handleEmailToggle() {

        try {
            // The agent id comes back as text with default 0. A non-numeric value throws
            // NumberFormatException, which is caught below.
            int agentId=Integer.valueOf(Preferences.getUserId(activity, 0));
            // The result is kept in a field, not a local, because continueEmailInvite and the skip
            // button use it after the dialog closes.
            socialAccount = inviteDatabase.findByAgentAndType(agentId, Notification2.SocialNetwork.EMAIL.code);

            if (socialAccount == null||socialAccount.getAsmSetupStatus()==0) {
                // 4: email invites
                pendingInviteType= 4;
                showInviteDialog(pendingInviteType);
            } else {
                DialogFactory.createDialogWithTwoOptions(activity, getString(R.string.turn_on_email_invite_heading), getString(R.string.turn_on_email_invite_desc), getString(R.string.confirm), getString(R.string.cancel_text), new ContinueEmailInviteDialogListener(this)).show();

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This does the same lookup as handleEmailToggle but with the Facebook code, and it leaves the
     * result in socialAccount for connectFacebookAccount. Any exception, such as a non-numeric
     * user id, is only logged.
     */
    private void handleFacebookToggle() {

        try {
            int agentId=Integer.valueOf(Preferences.getUserId(activity, 0));
            socialAccount = inviteDatabase.findByAgentAndType(agentId, Notification2.SocialNetwork.FACEBOOK.code);

            // With no stored Facebook account, or an autoLeadGen of 0, the setup dialog opens.
            // Otherwise only a confirm dialog is shown.
            if (socialAccount == null||socialAccount.getAutoLeadGen()==0) {
                // 3: Facebook invites
                pendingInviteType= 3;
                showInviteDialog(pendingInviteType);
            } else {
                DialogFactory.createDialogWithTwoOptions(activity, getString(R.string.turn_on_facebook_invite_heading), getString(R.string.turn_on_facebok_invite_desc), getString(R.string.confirm), getString(R.string.cancel_text), new ConnectFacebookDialogListener(this)).show();


            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onResume calls this each time the screen returns, so the switch state is rebuilt from the
     * backend reply. With no network only the error dialog appears.
     */
    final void fetchSocialSettings() {
        // a connection type of 0 means no network
        if (NetworkUtils.getConnectionType(activity) != 0) {
            SwitchStateResultListener socialSettingsCallback = new SwitchStateResultListener(this);
            new WebServiceExecutor(activity,socialSettingsCallback).send(WebServiceExecutor.RequestType.GetSocial,null,Preferences.getString(activity, app.util.PrefKeys.PREFS_NAME, app.util.PrefKeys.AGENT_ID));
        }else
            DialogFactory.showOkDialog(activity, app.util.PrefKeys.TITLE_ERROR, app.util.PrefKeys.MSG_NO_NETWORK);
    }

    /**
     * The import-hint flag is set to true before the dialog opens, whether the user goes on to
     * import or not.
     */
    private void openContactImport() {
        Preferences.setBoolean(activity, app.util.PrefKeys.PREFS_NAME, app.util.PrefKeys.IMPORT_HINT_SHOWN,true);

        ContactImportDialog contactImportDialog=new ContactImportDialog();
        contactImportDialog.setOptions(this,true,true);
        contactImportDialog.show(activity.getSupportFragmentManager(),"ImportContactsDialog");
    }

    /**
     * activity has to be an AgentDashboardActivity, or the cast throws ClassCastException.
     * rootView and activity must both be set first, which onCreateView does in that order.
     */
    private void initViews() {

            ActionHeaderBar headerBar=((AgentDashboardActivity)activity).getHeaderBar();
            headerBar.setLayoutMode(1);
            headerBar.setTextButton(false, null);
            headerBar.setBackVisible(false);
            headerBar.setCloseVisible(true);
            headerBar.setEventListener(this);
        // Every later account query goes through this store, so no other method here works before
        // initViews has run.
        inviteDatabase = new SocialAccountStore(activity);



        emailSwitchLayout = rootView.findViewById(R.id.email_switch_layout);
        facebookSwitch= rootView.findViewById(R.id.facebook_switch);
        emailSwitch= rootView.findViewById(R.id.email_switch);
        facebookInvitesSetupButton =rootView.findViewById(R.id.facebook_invites_setup_button);
        emailInvitesSetupButton=rootView.findViewById(R.id.email_invites_setup_button);
        fbOriginalContentCheckIcon =rootView.findViewById(R.id.fb_original_content_check_icon);
        emailOriginalContentCheckIcon = rootView.findViewById(R.id.email_original_content_check_icon);


        facebookPageName = rootView.findViewById(R.id.facebook_page_name);
        TextView changeFacebookPage = rootView.findViewById(R.id.change_facebook_page_text);

        fbOriginalContentText = rootView.findViewById(R.id.fb_original_content_text);

        emailOriginalContentCheckText = rootView.findViewById(R.id.email_original_content_check_text);


        facebookPostContentTypeLayout = rootView.findViewById(R.id.facebook_post_content_type_layout);


        emailPostContentTypeLayout = rootView.findViewById(R.id.email_post_content_type_layout);

        fbPageNameLayout =rootView.findViewById(R.id.fb_page_name_layout);
        marketingListLayout=rootView.findViewById(R.id.marketing_list_layout);
        marketingListLayout.setOnClickListener(this);

        facebookInvitesSetupButton.setOnClickListener(this);
        emailInvitesSetupButton.setOnClickListener(this);
        changeFacebookPage.setOnClickListener(this);

        rootView.findViewById(R.id.what_is_auto_lead).setOnClickListener(this);

        // This comes last because it looks up the tutorial view in rootView and uses the activity.
        loadTutorialVideo();
    }

    /**
     * setChecked from code would otherwise call onCheckedChanged, which would open dialogs or send
     * requests as if the user had flipped the switch.
     */
    final  void detachSwitchListeners(){
        facebookSwitch.setOnCheckedChangeListener(null);
        emailSwitch.setOnCheckedChangeListener(null);
    }

    final  void  attachSwitchListeners(){
        facebookSwitch.setOnCheckedChangeListener(this);
        emailSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Both content-type rows follow the combined flag. They are shown if either network is enabled
     * and hidden only when neither is, and the email switch row takes the card-bottom background
     * while they are hidden.
     */
    private void updateInviteVisibility() {
        if (facebookInviteEnabled||emailInviteEnabled){
        facebookPostContentTypeLayout.setVisibility(View.VISIBLE);
        emailPostContentTypeLayout.setVisibility(View.VISIBLE);
        emailSwitchLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }else {
            facebookPostContentTypeLayout.setVisibility(View.GONE);
            emailPostContentTypeLayout.setVisibility(View.GONE);
            emailSwitchLayout.setBackgroundResource(R.drawable.bg_card_view_bottom);
        }
    }

    /**
     * The listeners stay off for the whole loop and are put back only at the end. If the agent id
     * is not numeric, the exception leaves the method with the switches still detached. If
     * anything inside the try throws, attachSwitchListeners is skipped.
     */
    final void refreshSwitchStates()  {
        detachSwitchListeners();
        int agentId=Integer.valueOf(Preferences.getString(activity, app.util.PrefKeys.PREFS_NAME, app.util.PrefKeys.AGENT_ID));
        try {
            ArrayList<Notification2> accounts = inviteDatabase.findByAgent(agentId);
            // Each account changes only the views of its own network, so with two accounts of one
            // type the later one wins.
            for (Notification2 account : accounts) {
                if (account == null) {
                    continue;
                }
                // 3: Facebook invites, 4: email invites
                switch (account.getSocialType()) {
                    // autoLeadGen 1 means on, 2 means set up but off, and any other value means
                    // not set up.
                    case 3:
                        if (account.getAutoLeadGen() == 1) {
                            facebookSwitch.setChecked(true);
                            fbPageNameLayout .setVisibility(View.VISIBLE);
                            fbOriginalContentCheckIcon.setImageResource(R.drawable.social_checked);
                            fbOriginalContentText.setTextColor(getResources().getColor(R.color.blue_sharp));
                            facebookInviteEnabled = true;
                            facebookInvitesSetupButton.setVisibility(View.GONE);
                            facebookSwitch.setVisibility(View.VISIBLE);
                            PageStore pageDB = new PageStore(activity);
                            // The page row is read with no selection or ordering arguments. Only
                            // state 1 also saves its first name to preferences.
                            Profile profile = pageDB.queryOne(null,null,null,null);
                            if (profile!=null) {
                                facebookPageName.setText(profile.getFirstName());
                                Preferences.setString(activity, app.util.PrefKeys.PREFS_NAME, app.util.PrefKeys.FACEBOOK_PAGE_NAME, profile.getFirstName());
                            }
                        } else if (account.getAutoLeadGen() == 2) {
                            facebookSwitch.setChecked(false);
                            fbPageNameLayout .setVisibility(View.GONE);
                            fbOriginalContentCheckIcon.setImageResource(R.drawable.social_unchecked);
                            fbOriginalContentText.setTextColor(getResources().getColor(R.color.default_hint_color));
                            facebookInviteEnabled = true;
                            facebookInvitesSetupButton.setVisibility(View.GONE);
                            facebookSwitch.setVisibility(View.VISIBLE);
                            PageStore pageDB = new PageStore(activity);
                            Profile profile = pageDB.queryOne(null,null,null,null);
                            if (profile!=null) {
                                facebookPageName.setText(profile.getFirstName());
                            }

                        } else {
                            facebookInvitesSetupButton.setVisibility(View.VISIBLE);
                            facebookSwitch.setVisibility(View.GONE);
                            facebookInviteEnabled = false;
                        }
                        // Visibility is recomputed after every account, so it reflects the flags
                        // as they stand after the last account.
                        updateInviteVisibility();
                        break;

                    case 4:
                        if (account.getAutoLeadGen() == 1) {
                            emailSwitch.setChecked(true);
                            marketingListLayout .setVisibility(View.VISIBLE);
                            emailOriginalContentCheckIcon.setImageResource(R.drawable.social_checked);
                            emailOriginalContentCheckText.setTextColor(getResources().getColor(R.color.blue_sharp));
                            emailInviteEnabled = true;
                            emailInvitesSetupButton.setVisibility(View.GONE);
                            emailSwitch.setVisibility(View.VISIBLE);
                        } else if (account.getAutoLeadGen() == 2) {
                            emailSwitch.setChecked(false);
                            marketingListLayout .setVisibility(View.GONE);
                            emailOriginalContentCheckIcon.setImageResource(R.drawable.social_unchecked);
                            emailOriginalContentCheckText.setTextColor(getResources().getColor(R.color.default_hint_color));
                            emailInviteEnabled = true;
                            emailInvitesSetupButton.setVisibility(View.GONE);

                            emailSwitch.setVisibility(View.VISIBLE);


                        } else {
                            // In this case email only unchecks the switch and clears the flag.
                            // Unlike the Facebook branch, it leaves the setup button and the
                            // switch as they are.
                            emailSwitch.setChecked(false);
                            emailInviteEnabled = false;
                        }
                        updateInviteVisibility();
                        break;

                    // Accounts of any other social type change no flags and only recompute
                    // visibility.
                    default:
                        updateInviteVisibility();
                }
            }
            attachSwitchListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing settings row, or a blank tutorial URL, leaves the tutorial view without a
     * visibility change or click listener. The exception from a missing row is only logged.
     */
    private void loadTutorialVideo() {
        try {
            AutomationSettingsDao videoDatabase = new AutomationSettingsDao(getActivity());
            tutorialVideoUrl=videoDatabase.findByAgentId(Preferences.getUserId(activity, 0)).getLeadGenerationTutorial();
            if (!((tutorialVideoUrl==null)||(tutorialVideoUrl.trim().length()==0))) {
                rootView.findViewById(R.id.tutorial).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.tutorial).setOnClickListener(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the stored email account's enabled flag with trailing "2". If no account is stored, the
     * exception is logged and nothing is sent.
     */
    final void postEmailInvite() {
        try {

            // Here the agent id comes from the AGENT_ID preference, whereas the toggle handlers
            // use Preferences.getUserId.
            int agentId=Integer.valueOf(Preferences.getString(activity, app.util.PrefKeys.PREFS_NAME, app.util.PrefKeys.AGENT_ID));
            Notification2 account = inviteDatabase.findByAgentAndType(agentId, Notification2.SocialNetwork.EMAIL.code);
            SettingsReloadResultListener statusResponseCallback = new SettingsReloadResultListener(this);
            WebServiceExecutor listener = new WebServiceExecutor(activity,statusResponseCallback);
            listener.send(WebServiceExecutor.RequestType.SocialAuth,null,Preferences.getString(activity, app.util.PrefKeys.PREFS_NAME, app.util.PrefKeys.AGENT_ID), String.valueOf(0),String.valueOf(0),"Email",String.valueOf(account.getEnabled()),String.valueOf(2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A stored enabled flag of 1 syncs directly. Otherwise the contacts import is needed first,
     * which starts with the permission check.
     */
    final void continueEmailInvite() {
        if ((socialAccount != null) && (socialAccount.getEnabled() == 1) ) {
            syncEmailAccount(socialAccount);
        } else {
            requestContactsPermission();
        }
    }

    /**
     * This reloads the stored Facebook account and its page, upserts the account again and sends
     * it with trailing "2". A missing account or page throws, the exception is logged and nothing
     * is sent.
     */
    final void postFacebookInvite() {
        try {

            int agentId=Integer.valueOf(Preferences.getString(activity, app.util.PrefKeys.PREFS_NAME, app.util.PrefKeys.AGENT_ID));
            Notification2 notification = inviteDatabase.findByAgentAndType(agentId, Notification2.SocialNetwork.FACEBOOK.code);

            PageStore pageSession = new PageStore(activity);
            Profile profile = pageSession.findById(notification.getPageId());


            inviteDatabase.upsert(notification);

            SettingsRefreshResultListener confirmResponseCallback = new SettingsRefreshResultListener(this);
            WebServiceExecutor listener = new WebServiceExecutor(activity,confirmResponseCallback);
            listener.send(WebServiceExecutor.RequestType.SocialAuth,null,Preferences.getString(activity, app.util.PrefKeys.PREFS_NAME, app.util.PrefKeys.AGENT_ID), String.valueOf(0),String.valueOf(0),"Facebook",String.valueOf(notification.getEnabled()),profile.getEmailAddress(),profile.getLastName(),profile.getFirstName(),profile.getPhone(),profile.getCompany(),profile.getId(),profile.getZipCode(),profile.getCity(),String.valueOf(0),notification.isPostNews()?String.valueOf(1):String.valueOf(0),String.valueOf(2));




        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void connectFacebookAccount() {
        try {
            // A stored account with postNews set or enabled 1 is sent as is. Otherwise Facebook
            // page permissions are requested, and pageListener receives the pages.
            if ((socialAccount != null) && (socialAccount.isPostNews()||(socialAccount.getEnabled() == 1) )){
                this.postFacebookAccount(socialAccount);
            } else {
                pageChooser =new FacebookManager(activity, pageListener,true);
                // With false, showContactPicker later opens the page list in mode 2.
                singleSelect = false;

                pageChooser.requestPagePermissions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A true "fromlead" argument selects dashboard tab 2. Missing arguments or a false value call
     * popBackStackTo(null) instead.
     */
    public void navigateBackToDashboard() {
        if (getArguments() != null && getArguments().getBoolean("fromlead")) {
            ((AgentDashboardActivity)activity).selectTab(2);
        } else {
            ((AgentDashboardActivity)activity).popBackStackTo(null);
        }
    }

    /**
     * The header bar set up in initViews calls this. Only action code 13 is handled, and any other
     * code is ignored.
     */
    @Override
    public void onViewAction(View view, int actionCode) {
        switch (actionCode){
            case 13:
                navigateBackToDashboard();
                break;
        }

    }

    /**
     * This is built when the fragment is constructed, so FacebookManager can be given it before
     * the view exists.
     */
    FacebookManager.PagesListener pageListener=new FacebookPagesListener(this);
    /**
     * Both branches make the same request, whether or not a rationale should be shown, and the
     * answer arrives in onRequestPermissionsResult under code 11. When the permission is already
     * granted, the import dialog opens at once.
     */
    public void requestContactsPermission() {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.READ_CONTACTS)) {

                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                        permissionRequestCode);

            } else {

                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                        permissionRequestCode);

            }
        }else{
            openContactImport();
        }
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1111, 2222 and 4444 go to the importer, but only the csv and gmail tiles store one
        // in contactImporter. Any other code, or any code while no importer is stored, goes to
        // pageChooser if it exists.
        if (contactImporter!=null&&(requestCode==2222||requestCode==1111||requestCode==4444))
            contactImporter.onActivityResult(requestCode,resultCode,data);
        else if(pageChooser!=null)
            pageChooser.handleActivityResult(requestCode,resultCode,data);

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Both directions need the network. Without it, the check below puts the switches back.
        if (NetworkUtils.getConnectionType(activity) != 0) {
            // Switching on routes to the matching toggle handler, and switching off only asks for
            // confirmation in a dialog.
            if (checked) {
                switch (compoundButton.getId()) {
                    case R.id.email_switch:
                        handleEmailToggle();
                        break;

                    case R.id.facebook_switch:
                        handleFacebookToggle();
                        break;

                }

            } else {
                Dialog switchDialog;
                switch (compoundButton.getId()) {
                    case R.id.email_switch:
                        switchDialog = DialogFactory.createDialogWithTwoOptions(activity, getString(R.string.turn_off_email_invite_heading), getString(R.string.turn_off_email_invite_desc), getString(R.string.confirm), getString(R.string.cancel_text), new EmailInviteDialogListener(this));
                        switchDialog.show();
                        break;

                    case R.id.facebook_switch:
                        switchDialog = DialogFactory.createDialogWithTwoOptions(activity, getString(R.string.turn_off_facebook_invite_heading), getString(R.string.turn_off_facebook_invite_desc), getString(R.string.confirm), getString(R.string.cancel_text), new FacebookInviteDialogListener(this));
                        switchDialog.show();
                        break;

                }

            }
        } else {
            DialogFactory.showOkDialog(activity, app.util.PrefKeys.TITLE_NO_NETWORK, app.util.PrefKeys.MSG_NO_NETWORK);
            // This restores the switches from the stored accounts. Since refreshSwitchStates
            // detaches the listeners first, its setChecked calls do not re-enter this method.
            refreshSwitchStates();
        }

    }


    /**
     * Click handling is dispatched by view id. It covers the views wired in initViews and the
     * other ids handled here, such as the import tiles and the skip and cancel buttons.
     */
    @Override
    public void onClick(View view) {
        Intent mobileIntent;
        switch (view.getId()) {
            case R.id.skip_button:
                // This sends whatever socialAccount holds. If no toggle has run, that is null, and
                // the enabled flag goes out as "0".
                syncEmailAccount(socialAccount);
                break;

            case R.id.cancel_button:
                fetchSocialSettings();
                break;


            case R.id.facebook_invites_setup_button:
                handleFacebookToggle();
                break;

            case R.id.marketing_list_layout:
                // The contacts-import flag is cleared here, as in each import tile below, before
                // the contact list opens.
                Preferences.setBoolean(activity, app.util.PrefKeys.PREFS_NAME, app.util.PrefKeys.CONTACTS_IMPORT_FLAG, false);

                mobileIntent = new Intent(activity, EmailingContactListActivity.class);

                activity.startActivity(mobileIntent);
                break;
            case R.id.email_invites_setup_button:

                handleEmailToggle();
                break;


            case R.id.change_facebook_page_text:
                // A FacebookManager created earlier by connectFacebookAccount is reused here.
                if (pageChooser == null) {
                    pageChooser =new FacebookManager(activity,pageListener,true);

                }
                pageChooser.restoreSession();
                // This is set before fetchProfile, so the page list opened later uses
                // single-select mode 1.
                singleSelect = true;
                pageChooser.fetchProfile();
                break;

            case R.id.csv_tile:
                Preferences.setBoolean(activity, app.util.PrefKeys.PREFS_NAME, app.util.PrefKeys.CONTACTS_IMPORT_FLAG, false);
                contactImporter = new ContactImporter(activity);
                contactImporter.pickCsvFile();
                break;

            case R.id.yahoo_tile:
                Preferences.setBoolean(activity, app.util.PrefKeys.PREFS_NAME, app.util.PrefKeys.CONTACTS_IMPORT_FLAG, false);
                new ContactImporter(activity).showYahooLogin();
                break;

            case R.id.hotmail_tile:
                Preferences.setBoolean(activity, app.util.PrefKeys.PREFS_NAME, app.util.PrefKeys.CONTACTS_IMPORT_FLAG, false);
                (new ContactImporter(activity)).importHotmailContacts();
                break;
            case R.id.gmail_tile:
                Preferences.setBoolean(activity, app.util.PrefKeys.PREFS_NAME, app.util.PrefKeys.CONTACTS_IMPORT_FLAG, false);
                contactImporter = new ContactImporter(activity);
                contactImporter.pickGoogleAccount();
                break;
            case R.id.phone_tile:
                Preferences.setBoolean(activity, app.util.PrefKeys.PREFS_NAME, app.util.PrefKeys.CONTACTS_IMPORT_FLAG, false);
                new ContactImporter(activity).importPhoneContacts();
                break;

            case R.id.what_is_auto_lead:
                mobileIntent = new Intent(activity, HSLeadGenInviteInfoActivity.class);
                activity.startActivity(mobileIntent);
                break;

            case R.id.tutorial: {
                Intent intent = new Intent(activity, TutorialActivity.class);
                // The id is the text after the last slash. A URL ending in "/abc123" gives
                // "abc123", and with no slash lastIndexOf returns -1, so the whole URL is used.
                String videoId = tutorialVideoUrl.substring(tutorialVideoUrl.lastIndexOf("/") + 1, tutorialVideoUrl.length());
                intent.putExtra("videoId",videoId );
                startActivity(intent);
                break;
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null parent, the root's layout_ attributes from the XML are not applied.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_auto_lead_generation, null);
        // activity is set here, before initViews, which needs it.
        activity = getActivity();
        initViews();
        return rootView;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Any other request code is ignored.
            case permissionRequestCode: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(activity, "Permission Granted!", Toast.LENGTH_SHORT).show();

                    openContactImport();

                } else {
                    Toast.makeText(activity, "Permission Denied!", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }



    /**
     * Settings are reloaded on every resume, including after the import, permission and Facebook
     * screens return.
     */
    @Override
    public void onResume() {
        super.onResume();
       fetchSocialSettings();
    }
}

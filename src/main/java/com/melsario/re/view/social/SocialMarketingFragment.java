/*
 * Runs the screen where an agent turns automated marketing on or off for Twitter, Facebook and
 * Email. On each resume it asks the web service for the agent's social accounts.
 * updateSwitchStates reads the stored rows for the agent and sets each network's switch, setup
 * button and content-type rows. Turning a switch on starts that network's setup or confirmation
 * flow, and turning it off asks for confirmation; the dialog and request callbacks built here are
 * each given this fragment. pendingNetwork records which login is in progress so onActivityResult
 * can pass the result to the right client, and the email flow can go through the READ_CONTACTS
 * permission and a contact import dialog.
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

import com.melsario.app.infrastructure.sqlite.dao.AutomationSettingsDao;
import com.melsario.app.infrastructure.sqlite.dao.PageStore;
import com.melsario.app.infrastructure.sqlite.dao.SocialAccountStore;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import app.ui.helper.DialogFactory;
import app.facebook.FacebookManager;
import app.facebook.FacebookMarketingHelper;
import app.homeprofile.model.Notification2;
import app.homeprofile.model.Profile;
import app.listeners.ViewActionListener;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import com.melsario.re.R;
import com.melsario.re.view.contacts.ContactImporter;
import com.melsario.re.view.contacts.EmailingContactListActivity;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.customviews.ContactImportDialog;
import com.melsario.re.view.customviews.PageListDialog;
import com.melsario.re.view.customviews.SocialInviteDialog;
import com.melsario.re.view.dashboard.AgentDashboardActivity;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the switch, click and header-bar listeners itself, so one instance handles every
 * switch toggle, every registered click and the header's actions.
 */
public class SocialMarketingFragment extends Fragment implements CompoundButton.OnCheckedChangeListener,View.OnClickListener,
        ViewActionListener{

    /**
     * Request code for READ_CONTACTS. requestContactsPermission sends it and
     * onRequestPermissionsResult matches it as a case label, which compiles because it is a final
     * field with a constant initializer.
     */
    private final int permissionRequestCode = 11;

    //Facebook
    private FacebookManager facebookPagePicker;
    /**
     * Recreated on every enableFacebookMarketing call; onActivityResult passes results to it while
     * pendingNetwork is 0.
     */
    private FacebookMarketingHelper facebookLogin;
    /**
     * This and the other two linked flags are set only in updateSwitchStates, and only for
     * networks that have a stored row; a network with no row keeps its previous value.
     * updateContentTypeVisibility reads all three.
     */
    private boolean facebookLinked;

    //Twitter
    private TwitterAuthClient twitterAuth;
    /**
     * True when the Twitter row has asmSetupStatus 1 or 2.
     */
    private boolean twitterLinked;

    //Email
    private Notification2 pendingAccount;
    /**
     * Like twitterLinked, true for email status 1 or 2.
     */
    private boolean emailLinked;

    FragmentActivity activity;
    /**
     * 0 is Facebook, 1 Twitter and 2 Email, as set by the enable methods. It starts at 0 and is
     * never reset, so onActivityResult routes by whichever flow set it last.
     */
    int pendingNetwork;
    /**
     * Set by loadTutorialUrl; the tutorial view only gets a click listener when this is non-blank,
     * so the tutorial click never sees null.
     */
    private String tutorialUrl;

    private LinearLayout facebookContentTypeLayout, twitterContentTypeLayout, emailContentTypeLayout, facebookPageNameLayout, twitterHandleLayout, marketingListLayout;
    Switch facebookSwitch, twitterSwitch, emailSwitch;
    private TextView facebookPageName, facebookOriginalContentText, localHousingNewsText, twitterHandleText, twitterOriginalContentText, emailOriginalContentText, facebookSetupButton,
            twitterSetupButton, emailSetupButton;
    private ImageView facebookContentCheckIcon, localHousingNewsCheckIcon, twitterContentCheckIcon, emailContentCheckIcon;
    private View rootView, emailSwitchLayout;
    /**
     * Holds only the CSV and Gmail importers, so their results can be passed on from
     * onActivityResult.
     */
    private ContactImporter contactImporter;

    /**
     * Created in onCreateView; every lookup and upsert of social account rows here goes through
     * it.
     */
    SocialAccountStore socialStore;

    /**
     * Opens the invite dialog of the given type with a listener holding this fragment. The callers
     * pass pendingNetwork, so the type is 1 for Twitter or 2 for Email.
     */
    private void showErrorDialog(int type){
        final SocialInviteDialog inviteDialog = new SocialInviteDialog(activity,type);
        inviteDialog.setListener(new InviteDialogListener(this));
        inviteDialog.show();
    }

    private void submitEmailAuth(Notification2 pendingAccount){
        // Replies to both the enable and disable email requests go to InviteResponseHandler.
        InviteResponseHandler requestListener = new InviteResponseHandler(this);
        WebServiceExecutor socialAuthTask = new WebServiceExecutor(activity,requestListener);
        // The field after "Email" is 1 here and 0 in disableEmailAuth. The last field is
        // autoLeadGen, or "0" when no account is pending.
        socialAuthTask.send(WebServiceExecutor.RequestType.SocialAuth,null, Preferences.getString(activity,PrefKeys.PREFS_NAME,PrefKeys.AGENT_ID),String.valueOf(0),String.valueOf(0),
                "Email",String.valueOf(1),pendingAccount==null?"0":String.valueOf(pendingAccount.getAutoLeadGen()));
    }

    /**
     * Built as the instance is created, so it exists before any click; the page picker created for
     * the change-page link reports through it.
     */
    FacebookManager.PagesListener pageSelectionListener = new AccountsCallback(this);
    /**
     * Package-private, so classes in this package can open the page chooser; accountList and index
     * go straight to PageListDialog.
     */
    void showAccountChooser(ArrayList<Profile> accountList, int index){
        final PageListDialog chooser = new PageListDialog(activity,accountList,index,new ErrorCallback(this));
        chooser.show();

    }

    /**
     * The client is created once and kept, because onActivityResult must hand the login result to
     * the same instance while pendingNetwork is 1.
     */
    final void startTwitterLogin(){
        if(twitterAuth == null)
            twitterAuth = new TwitterAuthClient();

        // authorize opens the login, whose result comes back through onActivityResult and then to
        // TwitterLoginCallback.
        twitterAuth.authorize(activity,new TwitterLoginCallback(this));
    }

    /**
     * Any failure here, including a non-numeric agent id, is caught and logged, and the switch
     * keeps the state the user gave it.
     */
    private void enableEmailMarketing(){
        try {
            final int agentId = Integer.valueOf(Preferences.getAgentId(activity,0));
            pendingAccount = socialStore.findByAgentAndType(agentId, Notification2.SocialNetwork.EMAIL.code);
            // A missing row or asmSetupStatus 0 means email was never set up. This shows the setup
            // dialog of type 2 instead of the confirmation.
            if(pendingAccount == null || pendingAccount.getAsmSetupStatus() == 0){
                pendingNetwork = 2;
                showErrorDialog(pendingNetwork);
            }
            else{
                String salutation = getString(R.string.ture_on_email_marekting_heading);
                // Confirming goes to EmailOnDialogListener.
                Dialog d = DialogFactory.createDialogWithTwoOptions(activity, salutation, getString(R.string.trun_on_email_marketing_desc),
                        getString(R.string.confirm), getString(R.string.cancel_text), new EmailOnDialogListener(this));
                d.show();
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    private void enableFacebookMarketing(){

        // Set before connect, so results from the login that connect starts are passed to
        // facebookLogin in onActivityResult.
        pendingNetwork = 0;
        facebookLogin = new FacebookMarketingHelper(activity, new FacebookLoginCallback(this));

        facebookLogin.connect();
    }

    /**
     * When offline it only shows the no-network dialog; otherwise it sends GetSocial for the
     * stored agent id and GetSocialCallback gets the reply. Called from onResume and the cancel
     * button.
     */
    final void loadSocialState(){

        if(NetworkUtils.getConnectionState(activity)==0){ //off
            DialogFactory.showOkDialog(activity,PrefKeys.DIALOG_TITLE,PrefKeys.NO_NETWORK_TEXT);
            return;
        }

        // The agent id is read here as the raw preference string, while the enable methods use
        // Preferences.getAgentId.
        String[] params = {
                Preferences.getString(activity,PrefKeys.PREFS_NAME,PrefKeys.AGENT_ID)
        };

        GetSocialCallback getSocialCallback = new GetSocialCallback(this);

        WebServiceExecutor getSocialAccountTask = new WebServiceExecutor(activity, getSocialCallback);
        getSocialAccountTask.send(WebServiceExecutor.RequestType.GetSocial,null ,params);
    }

    private void showImportContactsDialog() {
        // The flag is saved before the dialog is shown, so it stays set even if the user dismisses
        // the dialog.
        Preferences.putBoolean(activity, PrefKeys.PREFS_NAME, PrefKeys.IMPORT_CONTACTS_SHOWN, true);
        ContactImportDialog contactDialog = new ContactImportDialog();
        contactDialog.setOptions(this, true, true);
        contactDialog.show(activity.getSupportFragmentManager(), "ImportContactsDialog");
    }


    /**
     * The host must be AgentDashboardActivity or the cast throws. Views come from rootView, so
     * onCreateView must set rootView and activity first.
     */
    private void initViews() {

        ActionHeaderBar headerBar = ((AgentDashboardActivity) activity).getHeaderBar();
        headerBar.setLayoutMode(1);
        headerBar.setAddButtonVisible(false);
        headerBar.setTextButton( false,null);
        headerBar.setBackVisible(true);
        // Header events come back through onViewAction.
        headerBar.setEventListener(this);

        emailSwitchLayout = rootView.findViewById(R.id.email_switch_layout);

        facebookSwitch = (Switch)rootView.findViewById(R.id.facebook_switch);
        twitterSwitch = (Switch)rootView.findViewById(R.id.twitter_switch);
        emailSwitch = (Switch)rootView.findViewById(R.id.email_switch);

        facebookSetupButton = (TextView)rootView.findViewById(R.id.facebook_setup_button);
        twitterSetupButton = (TextView)rootView.findViewById(R.id.twitter_setup_button);
        emailSetupButton = (TextView)rootView.findViewById(R.id.email_setup_button);

        facebookContentCheckIcon = (ImageView)rootView.findViewById(R.id.fb_original_content_check_icon);
        localHousingNewsCheckIcon = (ImageView)rootView.findViewById(R.id.local_housing_news_check_icon);

        twitterContentCheckIcon = (ImageView)rootView.findViewById(R.id.twitter_original_content_check_icon);
        emailContentCheckIcon = (ImageView)rootView.findViewById(R.id.email_original_content_check_icon);

        facebookPageName = (TextView)rootView.findViewById(R.id.facebook_page_name);
        facebookOriginalContentText = (TextView)rootView.findViewById(R.id.fb_original_content_text);
        localHousingNewsText = (TextView)rootView.findViewById(R.id.local_housing_news_text);

        twitterHandleText = (TextView)rootView.findViewById(R.id.twitter_handle_text);
        twitterOriginalContentText = (TextView)rootView.findViewById(R.id.twitter_original_content_check_text);

        emailOriginalContentText = (TextView)rootView.findViewById(R.id.email_original_content_check_text);

        facebookContentTypeLayout = (LinearLayout)rootView.findViewById(R.id.facebook_post_content_type_layout);
        twitterContentTypeLayout = (LinearLayout)rootView.findViewById(R.id.twitter_post_content_type_layout);
        emailContentTypeLayout = (LinearLayout)rootView.findViewById(R.id.email_post_content_type_layout);
        facebookPageNameLayout = (LinearLayout)rootView.findViewById(R.id.fb_page_name_layout);
        twitterHandleLayout = (LinearLayout)rootView.findViewById(R.id.twitter_handle_layout);
        marketingListLayout = (LinearLayout)rootView.findViewById(R.id.marketing_list_layout);
        // Only the marketing list, the three setup buttons, the change-page link and, from
        // loadTutorialUrl, the tutorial view are registered here; the other ids handled in onClick
        // are not.
        marketingListLayout.setOnClickListener(this);

        TextView choose_page = (TextView)rootView.findViewById(R.id.change_facebook_page_text);
        facebookSetupButton.setOnClickListener(this);
        twitterSetupButton.setOnClickListener(this);
        emailSetupButton.setOnClickListener(this);
        choose_page.setOnClickListener(this);
        // Runs last, after rootView has been read, since it shows and registers the tutorial view.
        loadTutorialUrl();
    }

    /**
     * Removing the listeners lets setChecked run without calling onCheckedChanged, which would
     * otherwise start an enable or disable flow.
     */
    final void detachSwitchListeners( ){
        facebookSwitch.setOnCheckedChangeListener(null);
        twitterSwitch.setOnCheckedChangeListener(null);
        emailSwitch.setOnCheckedChangeListener(null);
    }

    final void attachSwitchListeners(){
        facebookSwitch.setOnCheckedChangeListener(this);
        twitterSwitch.setOnCheckedChangeListener(this);
        emailSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Any one linked network shows all three content-type sections and gives the email row a white
     * background; with none linked they are hidden and the email row gets the bottom card
     * drawable. Example: Facebook status 2 and Twitter status 2 give facebookLinked false but
     * twitterLinked true, so the sections show.
     */
    private void updateContentTypeVisibility(){
        if(facebookLinked==true||twitterLinked==true||emailLinked==true){
            facebookContentTypeLayout.setVisibility(View.VISIBLE);
            twitterContentTypeLayout.setVisibility(View.VISIBLE);
            emailContentTypeLayout.setVisibility(View.VISIBLE);
            emailSwitchLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
        else{
            facebookContentTypeLayout.setVisibility(View.GONE);
            twitterContentTypeLayout.setVisibility(View.GONE);
            emailContentTypeLayout.setVisibility(View.GONE);
            emailSwitchLayout.setBackgroundResource(R.drawable.bg_card_view_bottom);
        }
    }

    /**
     * Sets each network's widgets from its stored row by socialType: 1 is Twitter, 3 Facebook and
     * 4 Email, and null rows or other types are skipped. Listeners are removed first and put back
     * after updateContentTypeVisibility, so these setChecked calls do not reach onCheckedChanged.
     */
    final void updateSwitchStates(){
        detachSwitchListeners();

        // This parse sits outside the try, so a missing or non-numeric agent id throws to the
        // caller.
        final int agentId = Integer.valueOf(Preferences.getString(activity,PrefKeys.PREFS_NAME,PrefKeys.AGENT_ID));
        try {
            List<Notification2> socialNetworks = socialStore.findByAgent(agentId);
            for (Notification2 account : socialNetworks) {
                if(account==null)
                    continue;
                int type = account.getSocialType();
                switch (type) {
                    case 1:
                        // asmSetupStatus 1 means linked and on, and 2 means linked but off. Any
                        // other status, including 0, hides the switch and shows the setup button
                        // instead.
                        if(account.getAsmSetupStatus()==1){

                            // Status 1 turns the switch on and colours the original-content row
                            // blue_sharp; status 2 below turns it off, uses default_hint_color and
                            // hides the handle.
                            twitterSwitch.setChecked(true);
                            twitterHandleLayout.setVisibility(View.VISIBLE);

                            twitterContentCheckIcon.setImageResource(R.drawable.social_checked);
                            twitterOriginalContentText.setTextColor(getResources().getColor(R.color.blue_sharp));

                            twitterLinked = true;

                            twitterSetupButton.setVisibility(View.GONE);
                            twitterSwitch.setVisibility(View.VISIBLE);
                            // The stored userName is shown with a leading "@".
                            twitterHandleText.setText("@"+account.getUserName());
                        }
                        else if(account.getAsmSetupStatus()==2){

                            twitterSwitch.setChecked(false);
                            twitterHandleLayout.setVisibility(View.GONE);

                            twitterContentCheckIcon.setImageResource(R.drawable.social_unchecked);

                            twitterOriginalContentText.setTextColor(getResources().getColor(R.color.default_hint_color));
                            twitterLinked = true;
                            twitterSetupButton.setVisibility(View.GONE);
                            twitterSwitch.setVisibility(View.VISIBLE);
                            twitterHandleText.setText("@"+account.getUserName());
                        }
                        else{
                            twitterLinked = false;
                            twitterSetupButton.setVisibility(View.VISIBLE);
                            twitterSwitch.setVisibility(View.GONE);
                        }
                        break;

                    case 3:
                        if(account.getAsmSetupStatus()==1){
                            // Facebook status 1 also shows the page name row.
                            facebookSwitch.setChecked(true);
                            facebookPageNameLayout.setVisibility(View.VISIBLE);

                            // enabled 1 marks original-content posting as on.
                            if(account.getEnabled()==1){
                                facebookContentCheckIcon.setImageResource(R.drawable.social_checked);
                                facebookOriginalContentText.setTextColor(getResources().getColor(R.color.blue_sharp));
                            }
                            else{
                                facebookContentCheckIcon.setImageResource(R.drawable.social_unchecked);
                                facebookOriginalContentText.setTextColor(getResources().getColor(R.color.default_hint_color));
                            }

                            // isPostNews sets the local housing news row the same way.
                            if(account.isPostNews()){
                                localHousingNewsCheckIcon.setImageResource(R.drawable.social_checked);
                                localHousingNewsText.setTextColor(getResources().getColor(R.color.blue_sharp));
                            }
                            else{
                                localHousingNewsCheckIcon.setImageResource(R.drawable.social_unchecked);
                                localHousingNewsText.setTextColor(getResources().getColor(R.color.default_hint_color));
                            }
                            facebookLinked = true;
                            facebookSetupButton.setVisibility(View.GONE);
                            facebookSwitch.setVisibility(View.VISIBLE);

                            PageStore pageStore =new PageStore(activity);
                            // The page name comes from the first row PageStore returns with no
                            // filter, not from this account. If a row exists, its first name is
                            // shown and saved under FACEBOOK_PAGE_NAME.
                            Profile profile = pageStore.queryOne(null,null,null,null);
                            if(profile!=null) {
                                facebookPageName.setText(profile.getFirstName());
                                Preferences.putString(activity,PrefKeys.PREFS_NAME,PrefKeys.FACEBOOK_PAGE_NAME,profile.getFirstName());
                            }
                        }
                        else if(account.getAsmSetupStatus()==2){

                            facebookSwitch.setChecked(false);
                            facebookPageNameLayout.setVisibility(View.GONE);

                            facebookContentCheckIcon.setImageResource(R.drawable.social_unchecked);
                            localHousingNewsCheckIcon.setImageResource(R.drawable.social_unchecked);

                            facebookOriginalContentText.setTextColor(getResources().getColor(R.color.default_hint_color));
                            localHousingNewsText.setTextColor(getResources().getColor(R.color.default_hint_color));
                            // For Facebook, asmSetupStatus 2 counts as not linked. For Twitter and
                            // Email it counts as linked, which matters to updateContentTypeVisibility.
                            facebookLinked = false;
                            facebookSetupButton.setVisibility(View.GONE);
                            facebookSwitch.setVisibility(View.VISIBLE);
                            // With status 2 the page name text shows the account's userName.
                            facebookPageName.setText(account.getUserName());
                        }
                        else{
                            facebookLinked = false;
                            facebookSetupButton.setVisibility(View.VISIBLE);
                            facebookSwitch.setVisibility(View.GONE);
                        }
                        break;

                    case 4:
                        if(account.getAsmSetupStatus()==1){

                            emailSwitch.setChecked(true);
                            // Only email status 1 shows the marketing list entry.
                            marketingListLayout.setVisibility(View.VISIBLE);

                            emailContentCheckIcon.setImageResource(R.drawable.social_checked);
                            emailOriginalContentText.setTextColor(getResources().getColor(R.color.blue_sharp));

                            emailLinked = true;
                            emailSetupButton.setVisibility(View.GONE);
                            emailSwitch.setVisibility(View.VISIBLE);
                        }
                        else if(account.getAsmSetupStatus()==2){

                            emailSwitch.setChecked(false);
                            marketingListLayout.setVisibility(View.GONE);

                            emailContentCheckIcon.setImageResource(R.drawable.social_unchecked);

                            emailOriginalContentText.setTextColor(getResources().getColor(R.color.default_hint_color));
                            emailLinked = true;
                            emailSetupButton.setVisibility(View.GONE);
                            emailSwitch.setVisibility(View.VISIBLE);
                        }
                        else{
                            emailLinked = false;
                            emailSetupButton.setVisibility(View.VISIBLE);
                            emailSwitch.setVisibility(View.GONE);
                        }
                        break;
                }
            }
            updateContentTypeVisibility();
            attachSwitchListeners();
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Any failure, such as no settings row for the agent, is caught and leaves the tutorial view
     * as the layout has it.
     */
    private void loadTutorialUrl(){
        try {
            //show tutorial only if the url is non-null
            AutomationSettingsDao automationSettingsDao = new AutomationSettingsDao(getActivity());
            tutorialUrl = automationSettingsDao.findByAgentId(Preferences.getAgentId(activity,0)).getSocialMarketingTutorial();

            // Blank URLs count as none: "  " trims to length 0, so the view is not shown and gets
            // no listener.
            if (tutorialUrl != null && tutorialUrl.trim().length() > 0) {
                rootView.findViewById(R.id.tutorial).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.tutorial).setOnClickListener(this);
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Asks the server to turn email marketing off. It is package-private, so classes in this
     * package can call it.
     */
    final void disableEmailAuth(){
        try{
            final int agentId = Integer.valueOf(Preferences.getString(activity,PrefKeys.PREFS_NAME,PrefKeys.AGENT_ID));
            final Notification2 account = socialStore.findByAgentAndType(agentId,Notification2.SocialNetwork.EMAIL.code);

            InviteResponseHandler requestListener = new InviteResponseHandler(this);
            WebServiceExecutor socialAuthTask = new WebServiceExecutor(activity,requestListener);
            // Same request as submitEmailAuth but with 0 in place of 1. A missing email row throws
            // at getAutoLeadGen, so nothing is sent.
            socialAuthTask.send(WebServiceExecutor.RequestType.SocialAuth,null, Preferences.getString(activity,PrefKeys.PREFS_NAME,PrefKeys.AGENT_ID),String.valueOf(0),String.valueOf(0),
                    "Email",String.valueOf(0),String.valueOf(account.getAutoLeadGen()));
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    final void proceedAfterPending(){
        // An autoLeadGen of exactly 1 sends the email auth request at once. A missing account, or
        // any other value, goes through the READ_CONTACTS permission and then the import dialog.
        if(pendingAccount==null||pendingAccount.getAutoLeadGen()!=1){
            requestContactsPermission();
        }
        else{
            submitEmailAuth(pendingAccount);
        }
    }

    /**
     * Unlike the email requests, this one carries the Facebook page's details and the account's
     * autoLeadGen, and the reply goes to ResultCallback.
     */
    final void submitFacebookAuth(){
        try {
            final int agentId = Integer.valueOf(Preferences.getString(activity, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID));
            final Notification2 account = socialStore.findByAgentAndType(agentId, Notification2.SocialNetwork.FACEBOOK.code);
            // The page profile is looked up by the account's pageId value. A missing account
            // throws here, the catch logs it, and no request is sent.
            final Profile profile = new PageStore(activity).findById(account.getPageId());

            // asmSetupStatus is stored as 0 before the request goes out. Until a reply changes it,
            // the enable flows treat Facebook as not set up.
            account.setAsmSetupStatus(0);
            socialStore.upsert(account);

            ResultCallback requestListener = new ResultCallback(this);
            WebServiceExecutor socialAuthTask = new WebServiceExecutor(activity,requestListener);
            // send takes its values by position, so this order is what the request carries. A
            // missing page profile throws at getEmailAddress after the status 0 has already been
            // saved.
            socialAuthTask.send(WebServiceExecutor.RequestType.SocialAuth, null, Preferences.getString(activity, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID), String.valueOf(0), String.valueOf(0),
                    "Facebook", String.valueOf(0), profile.getEmailAddress(), profile.getLastName(), profile.getFirstName(),
                    profile.getPhone(), profile.getCompany(), profile.getId(), profile.getZipCode(), profile.getCity()
                    , "0", "0", String.valueOf(account.getAutoLeadGen()));
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * A missing Twitter row throws at setAsmSetupStatus; the catch logs it, and nothing is saved
     * or sent.
     */
    final void submitTwitterAuth(){
        try {
            final int agentId = Integer.valueOf(Preferences.getString(activity, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID));
            final Notification2 account = socialStore.findByAgentAndType(agentId, Notification2.SocialNetwork.TWITTER.code);

            // asmSetupStatus 0 is stored before sending, so enableTwitterMarketing shows the setup
            // dialog until the reply changes it.
            account.setAsmSetupStatus(0);
            socialStore.upsert(account);
            ResultCallback requestListener = new ResultCallback(this);

            WebServiceExecutor socialAuthTask = new WebServiceExecutor(activity,requestListener);
            // Sends the stored token, user id and user name, then two empty strings.
            socialAuthTask.send(WebServiceExecutor.RequestType.SocialAuth,null, Preferences.getString(activity,PrefKeys.PREFS_NAME,PrefKeys.AGENT_ID),String.valueOf(0),String.valueOf(0),
                    "Twitter",String.valueOf(0),account.getAuthToken(),account.getUserId(),account.getUserName(),"","");
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Works like enableEmailMarketing: no row or status 0 opens the Twitter setup dialog with
     * pendingNetwork 1, and otherwise a confirmation goes to TwitterOnDialogListener.
     */
    private void enableTwitterMarketing(){
        try {
            int agentId = Integer.valueOf(Preferences.getAgentId(activity,0));
            // pendingAccount is shared with the email flow. Whichever enable method ran last owns
            // it, and proceedAfterPending and the skip button read it.
            pendingAccount = socialStore.findByAgentAndType(agentId, Notification2.SocialNetwork.TWITTER.code);
            if(pendingAccount == null || pendingAccount.getAsmSetupStatus() == 0){
                pendingNetwork = 1;
                showErrorDialog(pendingNetwork);
            }
            else{
                String heading = getString(R.string.turn_on_twitter_marketing_heading);
                Dialog d = DialogFactory.createDialogWithTwoOptions(activity, heading, getString(R.string.trun_on_twitter_marketing_desc),
                        getString(R.string.confirm), getString(R.string.cancel_text), new TwitterOnDialogListener(this));
                d.show();
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Both branches make the same request, so no rationale is shown. A permission already granted
     * goes straight to the import dialog; otherwise the answer arrives in
     * onRequestPermissionsResult.
     */
    public void requestContactsPermission() {

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.READ_CONTACTS)) {
                requestPermissions(
                        new String[]{Manifest.permission.READ_CONTACTS},
                        permissionRequestCode);
            } else {
                // No explanation needed, request permission
                requestPermissions(
                        new String[]{Manifest.permission.READ_CONTACTS},
                        permissionRequestCode);
            }
        } else {
            showImportContactsDialog();
        }

    }

    @Override
    public void onViewAction(View actionView, int action) {
        // Only action 13 is handled, and it switches the dashboard to its first tab.
        if(action== 13){
            ((AgentDashboardActivity)activity).selectTab(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The three import request codes go to the stored importer and stop here; with no importer
        // they fall through to the pendingNetwork routing.
        if(contactImporter!=null&& (requestCode == 2222 || requestCode == 1111 || requestCode==4444)){
            contactImporter.onActivityResult(requestCode,resultCode,data);
            return;
        }

        // Email (2) has no login client, so its results are dropped.
        switch (pendingNetwork) {
            case 0:
                if(facebookLogin!=null)
                    facebookLogin.handleActivityResult(requestCode, resultCode, data);
                break;
            case 1:
                // Pass the activity result to the Twitter auth client.
                if(twitterAuth!=null)
                    twitterAuth.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        // Offline toggles are undone: the listener is removed around setChecked(!isChecked), so
        // the revert does not come back into this method, and then it is restored.
        if(NetworkUtils.getConnectionState(activity)==0){
            DialogFactory.showOkDialog(activity, PrefKeys.DIALOG_TITLE,PrefKeys.NO_NETWORK_SWITCH_TEXT);
            compoundButton.setOnCheckedChangeListener(null);
            compoundButton.setChecked(!isChecked);
            compoundButton.setOnCheckedChangeListener(this);
            return;
        }

        // Turning a switch on starts setup at once; turning it off only asks for confirmation
        // here, and the chosen listener does the rest.
        if(isChecked) {
            switch (compoundButton.getId()) {

                case R.id.email_switch:
                    enableEmailMarketing();
                    break;

                case R.id.facebook_switch:
                    enableFacebookMarketing();
                    break;

                case R.id.twitter_switch:
                    enableTwitterMarketing();
                    break;
            }
        }
        else{
            String heading ;
            Dialog d = null;
            switch (compoundButton.getId()) {

                case R.id.email_switch:
                    heading = getString(R.string.turn_off_email_marketing_heading);
                    d = DialogFactory.createDialogWithTwoOptions(activity, heading, getString(R.string.turn_off_email_marketing_desc),
                            getString(R.string.confirm), getString(R.string.cancel_text), new EmailOffDialogListener(this));
                    break;

                case R.id.facebook_switch:
                    heading = getString(R.string.turn_off_facebook_marketing_heading);
                    d = DialogFactory.createDialogWithTwoOptions(activity, heading, getString(R.string.turn_off_facebook_marketing_desc),
                            getString(R.string.confirm), getString(R.string.cancel_text), new FacebookOffDialogListener(this));
                    break;

                case R.id.twitter_switch:
                    heading = getString(R.string.turn_off_twitter_marketing_heading);
                    d = DialogFactory.createDialogWithTwoOptions(activity, heading, getString(R.string.turn_off_twitter_marketing_desc),
                            getString(R.string.confirm), getString(R.string.cancel_text), new TwitterOffDialogListener(this));
                    break;
            }
            // d stays null only for a switch id not listed above.
            if(d != null)
                d.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.facebook_setup_button:
                enableFacebookMarketing();
                break;

            case R.id.twitter_setup_button:
                enableTwitterMarketing();
                break;

            case R.id.email_setup_button:
                enableEmailMarketing();
                break;

            case R.id.change_facebook_page_text:
                // The page picker is made once and reused. It restores the saved session before
                // fetching, and results reach pageSelectionListener.
                if(facebookPagePicker==null)
                    facebookPagePicker = new FacebookManager(activity,pageSelectionListener,true);
                facebookPagePicker.restoreSession();
                facebookPagePicker.fetchProfile();
                break;

            case R.id.skip_button:
                // Skipping import sends the email auth request with whatever pendingAccount the
                // last enable flow loaded.
                submitEmailAuth(pendingAccount);
                break;

            case R.id.cancel_button:
                loadSocialState();
                break;

            case R.id.tutorial:
                Intent i = new Intent(activity, TutorialActivity.class);
                // The video id is the text after the last slash: "videos/abc12" gives "abc12".
                // With no slash, lastIndexOf is -1, so the whole URL is used.
                i.putExtra("videoId",tutorialUrl.substring(tutorialUrl.lastIndexOf("/")+1,tutorialUrl.length()));
                startActivity(i);
                break;

            case R.id.marketing_list_layout:
                Preferences.putBoolean(activity, PrefKeys.PREFS_NAME, PrefKeys.CONTACT_IMPORT_STARTED, true);
                Intent i1 = new Intent(activity, EmailingContactListActivity.class);
                activity.startActivity(i1);
                break;

            // This importer is not stored in contactImporter, and neither are the Hotmail and
            // Yahoo ones, unlike the CSV and Gmail importers.
            case R.id.phone_tile:
                Preferences.putBoolean(activity, PrefKeys.PREFS_NAME, PrefKeys.CONTACT_IMPORT_STARTED, true);
                new ContactImporter(activity).importPhoneContacts();
                break;

            case R.id.csv_tile:
                Preferences.putBoolean(activity, PrefKeys.PREFS_NAME, PrefKeys.CONTACT_IMPORT_STARTED, true);
                contactImporter = new ContactImporter(activity);
                contactImporter.pickCsvFile();
                break;

            case R.id.gmail_tile:
                contactImporter = new ContactImporter(activity);
                Preferences.putBoolean(activity, PrefKeys.PREFS_NAME, PrefKeys.CONTACT_IMPORT_STARTED, true);
                contactImporter.pickGoogleAccount();
                break;

            case R.id.hotmail_tile:
                Preferences.putBoolean(activity, PrefKeys.PREFS_NAME, PrefKeys.CONTACT_IMPORT_STARTED, true);
                new ContactImporter(activity).importHotmailContacts();
                break;

            case R.id.yahoo_tile:
                Preferences.putBoolean(activity, PrefKeys.PREFS_NAME, PrefKeys.CONTACT_IMPORT_STARTED, true);
                new ContactImporter(activity).showYahooLogin();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with no parent, so the root's layout_ attributes from the XML are not applied.
        rootView = LayoutInflater.from(getActivity()).
                inflate(R.layout.fragment_auto_social_marketing, null);
        // activity is set before initViews, which casts it and reads preferences through it.
        activity = getActivity();

        socialStore = new SocialAccountStore(activity);
        initViews();

        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only the READ_CONTACTS request from requestContactsPermission is handled. A denial
            // only shows a toast, so the email flow stops there.
            case permissionRequestCode:{
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(activity, "Permission Granted!", Toast.LENGTH_SHORT).show();
                    showImportContactsDialog();

                } else {
                    Toast.makeText(activity, "Permission Denied!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes from the server on every resume, including a return from the login, import and
        // tutorial screens.
        loadSocialState();
    }

}

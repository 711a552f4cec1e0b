/*
 * Shows the agent's home dashboard: three cards for social marketing, lead generation and lead
 * management, plus the agent's name, company name and two images. After the view is created, stats
 * come either from the web service through DashboardDataCallback or, when offline, from the local
 * settings table. populateDashboard then pushes them into the cards with staggered fade-in
 * animations. On each resume the name fields are re-read from the local agent record and the
 * storage permission is checked; once it is granted, loadImages starts downloads for the stored
 * profile and company images. Card taps and card events come back here to switch dashboard tabs,
 * open a fragment, or start TutorialActivity with a video id saved during population.
 */
package com.melsario.re.view.dashboard;

import android.Manifest;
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
import android.widget.TextView;
import android.widget.Toast;

import app.homeprofile.model.Dashboard;
import app.homeprofile.model.LeadDetails;
import app.homeprofile.model.LeadItem;
import app.asynctask.ImageDownloadTask;
import app.ui.helper.DialogFactory;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.ui.helper.ViewAnimator.AnimationType;
import app.ui.helper.ViewAnimator;
import app.listeners.ViewActionListener;

import com.melsario.app.infrastructure.sqlite.dao.AgentRepository;
import com.melsario.app.infrastructure.sqlite.dao.AutomationSettingsDao;
import com.melsario.app.infrastructure.sqlite.dao.ImageDao;
import com.melsario.app.infrastructure.sqlite.dao.ProviderRepository;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.custom_views.SImageView;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.customviews.AutoLeadCard;
import com.melsario.re.view.customviews.AutoSocialCard;
import com.melsario.re.view.customviews.ManageLeadsCard;
import com.melsario.re.view.dashboard.navigationdrawer.profile.REAgentProfileActivity;
import com.melsario.re.view.social.SocialFragment;
import com.melsario.re.view.social.TutorialActivity;

import java.util.ArrayList;

public class AgentHomeFragment extends Fragment implements ViewActionListener, View.OnClickListener {
    /**
     * Video id sent for view action 11. It is set from the lead generation tutorial only while
     * lead generation is off; otherwise it keeps whatever an earlier population left, or null.
     */
    private String companyVideoId;
    /**
     * Video id sent for view action 7. It is set from the social marketing tutorial only while
     * marketing is off, and nothing here clears it.
     */
    private String profileVideoId;
    /**
     * Video id sent for view action 12, set whenever the manage-leads tutorial text is non-empty.
     */
    private String tutorialVideoId;
    FragmentActivity activity;
    private View rootView;
    private AutoSocialCard socialCard;
    private ManageLeadsCard manageLeadsCard;
    private AutoLeadCard leadCard;
    private TextView agentNameView;
    private TextView businessNameView;
    private SImageView profileImage;
    private SImageView companyImage;
    /**
     * Set only after a refused permission result, and nothing in this class clears it, so onResume
     * stops asking for the permission.
     */
    private boolean storagePermissionDenied;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // The layout is inflated without a parent, so it takes no layout parameters from the
        // container.
        rootView  = LayoutInflater.from(activity).inflate(R.layout.fragment_homescreen, null);
        initViews();
        rootView.setVisibility(View.GONE);
        return rootView;
    }

    private void loadDashboardStats(final View view){
        // Any nonzero connection type counts as online.
        if(NetworkUtils.getConnectionType(activity)!=0){
            DashboardDataCallback callback = new DashboardDataCallback(this, view);
            WebServiceExecutor executor = new WebServiceExecutor(activity, callback);
            // Requests the stats for the stored agent id, defaulting to 0. The callback keeps this
            // fragment and the view it must fill.
            executor.send(WebServiceExecutor.RequestType.GetDashboardStats, null, Preferences.getAgentId(activity, 0));
        }
        else{
            // Offline: fall back to the locally stored dashboard data
            try{
                DialogFactory.showOkDialog(activity, PrefKeys.OFFLINE_TITLE, PrefKeys.OFFLINE_MESSAGE);
                // If this lookup throws, the view is never made visible and the error is only
                // printed.
                Dashboard data = new AutomationSettingsDao(getActivity()).findByAgentId(Preferences.getAgentId(activity, 0));
                view.setVisibility(View.VISIBLE);
                populateDashboard(data, view);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The three base animations run even when data is null, so a null result still animates the
     * layout but changes no card. In each section, status 0 marks a channel as set up, 1 shows its
     * count with an animation, and 2 sets the state with no count. Any other value leaves that row
     * untouched.
     */
    void populateDashboard(Dashboard data, View rootView) {
        // Each row that shows a count adds 150 to this running delay, so the rows appear one after
        // another. With all three social rows at status 1, their text fades in at 1650, 1800 and
        // 1950, and a following lead row would start at 2100.
        int delay = 1500;
        ViewAnimator.Builder animator = ViewAnimator.on(rootView.findViewById(R.id.main_layout));
        animator.setAnimation(getActivity(), AnimationType.FADE_IN_UP);
        animator.start();

        animator = ViewAnimator.on(rootView.findViewById(R.id.social_layout_bottom));
        animator.setAnimation(getActivity(), AnimationType.FADE_IN);
        animator.setRepeatCount(0);
        animator.setDelay(1500);
        animator.start();
        animator = ViewAnimator.on(rootView.findViewById(R.id.invites_layout_bottom));
        animator.setAnimation(getActivity(), AnimationType.FADE_IN);
        animator.setRepeatCount(0);
        animator.setDelay(1500);
        animator.start();

        if(data ==null)
            return;

        /* Marketing Section*/
        if(data.getSocialMarketingStatus() != 0){
            socialCard.setSetupMode(false);
            if(data.getSocialMarketingFacebookStatus()==0){
                socialCard.setFacebookAsSetup(true);
            }
            else if(data.getSocialMarketingFacebookStatus()==1){
                socialCard.setFacebookState(false, String.valueOf(data.getSocialMarketingFacebookCount()));
                delay+=150;
                animator = ViewAnimator.on(rootView.findViewById(R.id.facebook_text_layout));
                animator.setAnimation(getActivity(), AnimationType.FADE_IN_UP);
                animator.setDelay(delay);
                animator.start();
            }
            else if(data.getSocialMarketingFacebookStatus()==2){
                socialCard.setFacebookState(true, null);
            }

            if(data.getSocialMarketingTwitterStatus()==0){
                socialCard.setTwitterAsSetup(true);
            }
            else if(data.getSocialMarketingTwitterStatus()==1){
                socialCard.setTwitterState(false, String.valueOf(data.getSocialMarketingTwitterCount()));
                delay+=150;
                animator = ViewAnimator.on(rootView.findViewById(R.id.twitter_text_layout));
                animator.setAnimation(getActivity(), AnimationType.FADE_IN_UP);
                animator.setDelay(delay);
                animator.start();
            }
            else if(data.getSocialMarketingTwitterStatus()==2){
                socialCard.setTwitterState(true, null);
            }

            if(data.getSocialMarketingEmailStatus()==0){
                socialCard.setEmailAsSetup(true);
            }
            else if(data.getSocialMarketingEmailStatus()==1){
                socialCard.setEmailState(false, String.valueOf(data.getSocialMarketingEmailCount()));
                delay+=150;
                animator = ViewAnimator.on(rootView.findViewById(R.id.email_text_layout));
                animator.setAnimation(getActivity(), AnimationType.FADE_IN_UP);
                animator.setDelay(delay);
                animator.start();
            }
            else if(data.getSocialMarketingEmailStatus()==2){
                socialCard.setEmailState(true, null);
            }
        }
        else{
            // With marketing off, the card stays in setup mode and shows its tutorial link only
            // when tutorial text exists.
            socialCard.setSetupMode(true);
            if(data.getSocialMarketingTutorial()!=null && data.getSocialMarketingTutorial().length()>0){
                socialCard.setTutorialVisible(true);
            }else{
                socialCard.setTutorialVisible(false);
            }

            String url = data.getSocialMarketingTutorial();
            if(url!=null && url.length()>0){
                // Keeps the text after the last slash, so "videos/abc" gives "abc". With no slash,
                // lastIndexOf returns -1 and the whole string is kept.
                profileVideoId = url.substring(url.lastIndexOf("/")+1, url.length());
                socialCard.setTutorialVisible(true);
            }else{
                socialCard.setTutorialVisible(false);
            }
        }

        /* Lead Generation Section*/
        if(data.getLeadGenerationStatus() !=0){
            // Nonzero lead generation status hides the bottom setup area and sets the social and
            // email invite rows separately.
            leadCard.setBottomSetupVisible(false);
            if(data.getLeadGenerationSocialStatus()==0){
                leadCard.setSocialInvitesAsSetup(true);
            }
            else if(data.getLeadGenerationSocialStatus()==1){
                leadCard.setSocialInvites(false, String.valueOf(data.getLeadGenerationSocialCount()));
                delay+=150;
                animator = ViewAnimator.on(rootView.findViewById(R.id.social_invite_text_layout));
                animator.setAnimation(getActivity(), AnimationType.FADE_IN_UP);
                animator.setDelay(delay);
                animator.start();
            }
            else if(data.getLeadGenerationSocialStatus()==2){
                leadCard.setSocialInvites(true, null);
            }

            if(data.getLeadGenerationEmailStatus()==0){
                leadCard.setEmailInvitesAsSetup(true);
            }
            else if(data.getLeadGenerationEmailStatus()==1){
                leadCard.setEmailInvites(false, String.valueOf(data.getLeadGenerationEmailCount()));
                delay+=150;
                animator = ViewAnimator.on(rootView.findViewById(R.id.email_invites_text_layout));
                animator.setAnimation(getActivity(), AnimationType.FADE_IN_UP);
                animator.setDelay(delay);
                animator.start();
            }
            else if(data.getLeadGenerationEmailStatus()==2){
                leadCard.setEmailInvites(true, null);
            }
            // The enabled flag is written on every population with non-null data, so it follows
            // the latest dashboard data.
            Preferences.putBoolean(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_LEAD_GENERATION_ENABLED, true);
        }
        else{
            leadCard.setBottomSetupVisible(true);
            Preferences.putBoolean(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_LEAD_GENERATION_ENABLED, false);
            if(data.getLeadGenerationTutorial()!=null && data.getLeadGenerationTutorial().length()>0){
                leadCard.setTutorialVisible(true);
            }else{
                leadCard.setTutorialVisible(false);
            }

            String url = data.getLeadGenerationTutorial();
            if(url!=null && url.length()>0){
                // Same extraction as the marketing tutorial, saved for view action 11.
                companyVideoId = url.substring(url.lastIndexOf("/")+1, url.length());
                leadCard.setTutorialVisible(true);
            }else{
                leadCard.setTutorialVisible(false);
            }
        }

        /* Manage Lead Section*/
        // The tutorial id for view action 12, taken the same way as the other two.
        String leadsTutorial = data.getManageLeadsTutorial();
        if(leadsTutorial!=null && leadsTutorial.length()>0){
            tutorialVideoId = leadsTutorial.substring(leadsTutorial.lastIndexOf("/")+1);
        }
        // Only status 1 shows figures. Zero or negative counts, and any other status, show the "-
        // -" placeholder.
        if(data.getManageLeadsLeadsStatus()==1){
            int leadsCount = data.getManageLeadsLeadsCount();
            if(leadsCount>0){
                manageLeadsCard.setLeadsText(String.valueOf(leadsCount));
            }
            else{
                manageLeadsCard.setLeadsText("- -");
            }

            delay+=150;
            animator = ViewAnimator.on(rootView.findViewById(R.id.leads_text_layout));
            animator.setAnimation(getActivity(), AnimationType.FADE_IN_UP);
            animator.setDelay(delay);
            animator.start();

            // The variable is reused for the new-lead count, and the badge is turned on only when
            // that count is above zero.
            leadsCount = data.getManageLeadsLeadsNewCount();
            if(leadsCount>0){
                manageLeadsCard.setNewLeadCount(true, String.valueOf(leadsCount));
            }
            else{
                manageLeadsCard.setNewLeadCount(false, null);
            }
        }
        else{
            manageLeadsCard.setLeadsText("- -");
        }

        // Contacts follow the same rule as leads: a positive count is shown with its own fade-in,
        // anything else shows "- -".
        if(data.getManageLeadsContactsStatus()==1){
            int contactCount = data.getManageLeadsContactsCount();
            if(contactCount>0){
                manageLeadsCard.setContactsText(String.valueOf(contactCount));
            }
            else{
                manageLeadsCard.setContactsText("- -");
            }

            delay+=150;
            animator = ViewAnimator.on(rootView.findViewById(R.id.contacts_text_layout));
            animator.setAnimation(getActivity(), AnimationType.FADE_IN_UP);
            animator.setDelay(delay);
            animator.start();
        }
        else{
            manageLeadsCard.setContactsText("- -");
        }
    }

    private void initViews() {
        // The host must be an AgentDashboardActivity. Any failure here, including that cast or a
        // missing view, is only printed and leaves the later fields null.
        try{
            AgentDashboardActivity homeScreen = (AgentDashboardActivity)activity;
            ActionHeaderBar headerBar = homeScreen.getHeaderBar();
            // The header bar is owned by the host activity and shared, so this fragment
            // reconfigures it each time its view is built.
            headerBar.setLayoutMode(0);
            headerBar.setMenuVisible(true);
            headerBar.setBackVisible(false);
            headerBar.setEventListener(this);
            headerBar.setTextButton(false, null);

            profileImage = rootView.findViewById(R.id.profile_image_container);
            profileImage.setBorderWidth(1.0f);
            companyImage = rootView.findViewById(R.id.company_image_container);
            companyImage.setBorderWidth(1.0f);
            socialCard = rootView.findViewById(R.id.auto_social_card);
            leadCard = rootView.findViewById(R.id.auto_lead_view);
            manageLeadsCard = rootView.findViewById(R.id.manage_lead_view);
            agentNameView = rootView.findViewById(R.id.agent_name);
            businessNameView = rootView.findViewById(R.id.business_name);
            // The cards send their internal events to onViewAction and whole-card taps to onClick.
            socialCard.setEventListener(this);
            leadCard.setEventListener(this);
            manageLeadsCard.setEventListener(this);
            socialCard.setOnClickListener(this);
            leadCard.setOnClickListener(this);
            manageLeadsCard.setOnClickListener(this);
            rootView.findViewById(R.id.profile_image_layout).setOnClickListener(this);
            rootView.findViewById(R.id.company_logo_layout).setOnClickListener(this);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onViewAction(View view, int requestType) {
        Intent intent;
        switch (requestType){
            case 13:
                ((AgentDashboardActivity)activity).toggleDrawer();
                break;

            case 7:
                intent = new Intent(activity, TutorialActivity.class);
                intent.putExtra("videoId", profileVideoId);
                startActivity(intent);
                break;

            case 11:
                intent = new Intent(activity, TutorialActivity.class);
                intent.putExtra("videoId", companyVideoId);
                startActivity(intent);
                break;

            case 12:
                intent = new Intent(activity, TutorialActivity.class);
                intent.putExtra("videoId", tutorialVideoId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The name and company name are refreshed on every resume. A missing agent record is only
        // logged, and the previous text stays.
        try{
            AgentRepository agentRepo = new AgentRepository(activity);
            // A missing record or a thrown exception lands in the catch below.
            LeadDetails agent = agentRepo.findByAgentId(Preferences.getAgentId(activity, 0));
            // The name view shows the agent's first and last name joined by a single space.
            agentNameView.setText(agent.getFirstName()+" "+agent.getLastName());
            businessNameView.setText(agent.getCompanyName());
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // This check runs on every resume. Once the user has denied the permission, it is not
        // requested again, but images still load if it has since been granted.
        if (!storagePermissionDenied || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // This call either loads the images straight away or asks for the permission.
            checkStoragePermission();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Loading starts here rather than in onCreateView, so that initViews has already bound the
        // cards.
        super.onViewCreated(view, savedInstanceState);
        loadDashboardStats(view);
    }

    public void checkStoragePermission(){
        // Write access to external storage is required before images are fetched. Both branches
        // request it with code 1, and the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

            } else {
                // No explanation needed, we can request the permission.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            // Images load only on this path or after a grant in onRequestPermissionsResult.
            loadImages();
            // Permission has already been granted
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    loadImages();
                    Toast.makeText(activity, "Permission Granted!", Toast.LENGTH_SHORT).show();
                } else {

                    storagePermissionDenied = true;
                    Toast.makeText(activity, "Permission Denied!", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    private void loadImages() {
        // Looks up this agent's rows of image type 1 and type 2 in the local image table. The
        // first row's code of each is downloaded into the profile and company views respectively,
        // and an empty result leaves that view as it is.
        LeadItem logoImg;
        ProviderRepository<LeadItem> provider = new ImageDao(activity);
        try{
            // The agent id here comes from the string preference under KEY_AGENT_ID, not from
            // Preferences.getAgentId.
            ArrayList<LeadItem> list = provider.queryList(null, "agent_id=? AND image_type=?", new String[]{Preferences.getString(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_AGENT_ID), String.valueOf(1)}, null);
            if(list.size()>0){
                logoImg = list.get(0);
                ImageDownloadTask profileImageTask = new ImageDownloadTask(profileImage, 1);
                profileImageTask.execute(logoImg.getCode());
            }

            list = provider.queryList(null, "agent_id=? AND image_type=?", new String[]{Preferences.getString(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_AGENT_ID), String.valueOf(2)}, null);
            if(list.size()>0){
                logoImg = list.get(0);
                ImageDownloadTask companyImagTask = new ImageDownloadTask(companyImage, 2);
                companyImagTask.execute(logoImg.getCode());
            }
        }
        catch (Exception e){
            // A failed query skips any remaining downloads, and the error is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch(view.getId()){
            case R.id.auto_lead_view:
                ((AgentDashboardActivity)this.activity).showFragment(new SocialFragment());
                break;
            case R.id.auto_social_card:
                ((AgentDashboardActivity)getActivity()).selectTab(1);
                break;
            case R.id.manage_lead_view:
                ((AgentDashboardActivity)getActivity()).selectTab(2);
                break;
            case R.id.profile_image_layout:
            case R.id.company_logo_layout:
                intent = new Intent(this.activity, REAgentProfileActivity.class);
                startActivity(intent);
                break;
        }
    }
}

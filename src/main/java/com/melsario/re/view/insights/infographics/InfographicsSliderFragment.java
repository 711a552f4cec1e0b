/*
 * Pages through the infographics passed in by the grid fragment and shares the current one,
 * through either the system chooser or Facebook. The arguments give the list and the start index,
 * and setupViews attaches InfographicsPagerAdapter and the listeners. A Facebook share goes
 * through a network check and ShareCallback to tryShare. tryShare posts at once for an enabled
 * stored account, or else logs in first through ShareLoginCallback and posts on success.
 * postToFacebook shows a progress dialog that FacebookShareListener closes, and onActivityResult
 * routes results to the share or login helper.
 */
package com.melsario.re.view.insights.infographics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.facebook.FacebookManager;
import app.facebook.FacebookMarketingHelper;
import app.homeprofile.model.ContactInfo;
import app.homeprofile.model.Notification2;
import app.listeners.ViewActionListener;
import app.ui.helper.AppFlavor;
import app.ui.helper.DialogFactory;
import app.ui.helper.DisplayScaler;
import app.ui.helper.FontSet;
import app.ui.helper.LayoutScaler;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.SocialAccountStore;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.dashboard.AgentDashboardActivity;

import java.util.ArrayList;

public class InfographicsSliderFragment extends Fragment
						implements View.OnClickListener, ViewActionListener {
	
	/**
	 * Package-visible so that the pager adapter, the share listeners and the callbacks in this
	 * package can read the activity, the list and the index.
	 */
	AgentDashboardActivity activity;
	private View rootView;
	private ViewPager viewPager;
	private DisplayScaler metrics;
	private LayoutScaler tracker;
        private FontSet sessionHelper; 
        private FacebookMarketingHelper loginHelper;
        private FacebookManager shareHelper;
	ArrayList<ContactInfo> infographics;
	/**
	 * Starts at the tapped position from the arguments. Both share paths read the infographic at
	 * this index.
	 */
	int currentIndex; 

	private void setupViews(){
		
		// Any exception during setup is caught and logged, and the screen stays as far as setup
		// got.
		try{
			
			ActionHeaderBar headerBar = activity.getHeaderBar();

			headerBar.setLayoutMode( 1 );
			headerBar.setBackVisible(false);
			headerBar.setTextButton(false, null);
			headerBar.setMenuVisible(true);
			
			headerBar.setEventListener(this);
			headerBar.setEventListener(this);
			viewPager = (ViewPager)rootView.findViewById(R.id.viewPager);
			// The list must be read before setAdapter, because the adapter's getCount reads it.
			infographics = (ArrayList<ContactInfo>)getArguments().getSerializable("infographics");
			viewPager.setAdapter(new InfographicsPagerAdapter(this));
			currentIndex = getArguments().getInt("infographicsIndex");
            // Set after the adapter is attached, so the pager has pages to move to.
            viewPager.setCurrentItem(currentIndex);
            rootView.findViewById(R.id.shareReport).setOnClickListener(this);
            rootView.findViewById(R.id.share_on_fb).setOnClickListener(this);
                        rootView.findViewById(R.id.move_right).setOnClickListener(this);
                        rootView.findViewById(R.id.move_left).setOnClickListener(this);
			viewPager.setOnPageChangeListener(new InfographicsPageChangeListener(this));
		}
		catch(Exception ex){
			Log.w("ErrorTracker", "||Class||<<InfographicsFragment>>::||Method||<<initControl>>::||Error||->"+ex);
			String methodName = "setupViews";
			EdmApplication.logError("InfographicsFragment", methodName, ex.toString());
		}
	}

    private void startLoginAndShare(final String infographicName) {
        loginHelper = new FacebookMarketingHelper(activity, new ShareLoginCallback(this, infographicName));
        loginHelper.connect();
    }

    /**
     * Called from ShareCallback with the formatted share URL. Each path here posts, starts a
     * login, or drops the share on an exception.
     */
    final void tryShare(final String infographicName) {
        try {
            SocialAccountStore socialAccountStore = new SocialAccountStore(activity);
            // The stored agent id must parse as an int. A missing or non-numeric id throws, and the
            // catch below drops the share.
            Notification2 markLog = socialAccountStore.findByAgentAndType(
                    Integer.parseInt(Preferences.getString(activity, PrefKeys.preferencesName, PrefKeys.KEY_AGENT_ID)),
                    Notification2.SocialNetwork.FACEBOOK.code
            );
            //a stored Facebook account with enabled 1 is posted to directly, otherwise log in first
            if(markLog != null){
                if(markLog.getEnabled() == 1) {
                    postToFacebook(infographicName);
                } else {
                    startLoginAndShare(infographicName);
                }
            }
            else{
                startLoginAndShare(infographicName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void postToFacebook(String url) {
        // The dialog is handed to FacebookShareListener, which dismisses it on error, success or
        // cancel.
        final ConfirmDialog progressDialog = DialogFactory.createDialog(activity, getString(R.string.loading), getString(R.string.please_wait));
        progressDialog.show();

        shareHelper = new FacebookManager(activity, new FacebookShareListener(this, progressDialog));
        boolean loggedIn = shareHelper.hasValidToken();
        String imageUrl = url;
        // Shares the URL as a link. The second argument is true only when no valid token is held.
        shareHelper.shareLink(imageUrl, !loggedIn);

    }


	@Override
	public void onViewAction(View view, int actionId) {
		activity.selectTab(3);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request code 1212 goes only to the share helper when one exists. Every other code, and
		// 1212 when there is no share helper, goes to the login helper if one was created.
		if(requestCode == 1212 && shareHelper != null){
			shareHelper.handleActivityResult(requestCode, resultCode, intent);
			return;
		}
		if(loginHelper != null){
			loginHelper.handleActivityResult(requestCode, resultCode, intent);
		}
	}
	
	@Override
	public void onClick(View view) {
		int itemId = view.getId();
		switch (itemId) {
		case R.id.id_CloseButton:
			activity.getSupportFragmentManager().popBackStack();
			break;
		case R.id.move_left:
			// The arrows move one page at a time and stop at the ends. With four items, move_right
			// on index 3 leaves the pager on 3.
			if (viewPager.getCurrentItem() > 0) {
				viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
			}
			break;
		case R.id.move_right:
			if (viewPager.getCurrentItem() < infographics.size() - 1) {
				viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
			}
			break;
		case R.id.shareReport:
			try{
				// The getCity() value is a format string that takes the stored agent id. If
				// formatting fails or the item is missing, the exception is printed and no chooser
				// opens.
				String url = infographics.get(currentIndex).getCity();
				String mlsId = Preferences.getString(activity, PrefKeys.preferencesName, PrefKeys.KEY_AGENT_ID);
				url = String.format(url, mlsId);
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, url);
				activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
			}
            catch (Exception e) {
			    e.printStackTrace();
		    }
		    
		    // When AppFlavor.isRe() is true, the analytics event is logged whether or not the
		    // chooser opened.
		    if(AppFlavor.isRe()){
	        	Bundle bundle = new Bundle();
	            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Share Infographics Resource");
	            EdmApplication.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
	        }
		    break;
		case R.id.share_on_fb:
        	WebServiceExecutor.ResultListener shareCallback = new ShareCallback(this);
        	// ShareCallback formats the current item's URL and calls tryShare when the network
        	// check reports its result.
        	NetworkUtils.checkNetwork(activity, shareCallback);
        	break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.infographics_slider_fragment, null);
		// The cast means this fragment must be hosted in AgentDashboardActivity. activity is set
		// before setupViews, which uses it.
		activity = (AgentDashboardActivity)getActivity();
		metrics = new DisplayScaler(getResources().getDisplayMetrics());
		sessionHelper = new FontSet(activity);
		tracker = new LayoutScaler(activity);
		setupViews();
		return rootView;
	}

}

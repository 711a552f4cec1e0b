/*
 * Drives the switch to Facebook marketing for the signed-in agent. connect loads the stored
 * account and shows either the retry dialog or a confirm dialog. Both dialogs lead to startLogin,
 * which either syncs the stored account or logs in for page permissions, after which the fetched
 * pages appear in a selection dialog. syncAccount saves the account and sends a SocialAuth
 * request. Outcomes reach MarketingListener through callback classes that share the listener
 * field.
 */
package app.facebook;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import app.homeprofile.model.Notification2;
import app.homeprofile.model.Profile;
import app.util.PrefKeys;
import app.util.Preferences;
import app.ui.helper.DialogFactory;

import com.melsario.app.infrastructure.sqlite.dao.PageStore;
import com.melsario.app.infrastructure.sqlite.dao.SocialAccountStore;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.R;
import com.melsario.re.view.customviews.PageListDialog;
import com.melsario.re.view.customviews.SocialInviteDialog;

import java.util.ArrayList;

public class FacebookMarketingHelper {

    private Notification2 account;
    private FragmentActivity activity;
    private SocialAccountStore accountDao;
    /**
     * Created only when startLogin needs a new login, so activity results arriving before that are
     * ignored.
     */
    private FacebookManager loginManager;
    MarketingListener listener;

    public interface MarketingListener {
        public void onSuccess();
        public void onCancel();
    }

    public FacebookMarketingHelper(FragmentActivity activity, MarketingListener listener) {
        this.activity = activity;
        accountDao = new SocialAccountStore(activity);
        this.listener = listener;
    }

    /**
     * Given to each FacebookManager made in startLogin, so profile and page results arrive at
     * PagesFetchCallback.
     */
    FacebookManager.PagesListener facebookCallback = new PagesFetchCallback(this);

    private void showErrorDialog(int retryLimit) {
        SocialInviteDialog socialInviteDialog = new SocialInviteDialog(activity, retryLimit);
        socialInviteDialog.setListener(new RetryCallback(this));
        socialInviteDialog.show();
    }

    private void syncAccount(Notification2 selectedAccount) {
        try {
            // The page is looked up by the account's pageId value. If none matches, the
            // exception is caught, no request is sent and the listener is told to cancel.
            Profile page = new PageStore(activity).findById(selectedAccount.getPageId());
            // The account is saved before the request is sent, so it stays stored whatever the
            // server answers.
            accountDao.upsert(selectedAccount);
            WebServiceExecutor executor = new WebServiceExecutor(activity, new SyncCallback(this));
            String[] body;
            // Positional body: agent id, two zeros, network name, 1, nine of the page's stored
            // fields, "0", the post-news flag as "1" or "0", then autoLeadGen.
            body = new String[]{Preferences.getString(activity, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID),
                    String.valueOf(0), String.valueOf(0), "Facebook", String.valueOf(1),
                    page.getEmailAddress(), page.getLastName(), page.getFirstName(),
                    page.getPhone(), page.getCompany(), page.getId(),
                    page.getZipCode(), page.getCity(), "0", selectedAccount.isPostNews() ? "1" : "0",
                    String.valueOf(selectedAccount.getAutoLeadGen())};
            executor.send(WebServiceExecutor.RequestType.SocialAuth, null, body);

        } catch (Exception e) {
            e.printStackTrace();
            listener.onCancel();
        }
    }

    public void connect() {
        try {
            int id = Integer.valueOf(Preferences.getAgentId(activity, 0));
            // The stored agent id, with 0 as the default, selects the agent's Facebook account
            // row.
            account = accountDao.findByAgentAndType(id, Notification2.SocialNetwork.FACEBOOK.code);
            // With no stored account or asmSetupStatus 0, the error/retry dialog is shown instead of
            // the confirm dialog.
            if (account == null || account.getAsmSetupStatus() == 0) {
                showErrorDialog(0);
            } else {
                DialogFactory.createDialogWithTwoOptions(activity,
                        activity.getString(R.string.turn_on_facebook_marketing_heading),
                        activity.getString(R.string.turn_on_facebook_marketing_desc),
                        activity.getString(R.string.confirm),
                        activity.getString(R.string.cancel_text),
                        new ConfirmDialogCallback(this)).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showPagesDialog(ArrayList<Profile> pages, int previous) {
        // Selection events go to PagesSelectCallback, which reports cancel or success to the
        // listener.
        new PageListDialog(activity, pages, previous, new PagesSelectCallback(this)).show();
    }

    final void startLogin() {
        try {
            // A stored account with autoLeadGen 1 is synced directly. Any other case starts a new
            // login asking for page permissions.
            if (account != null && account.getAutoLeadGen() == 1) {
                syncAccount(account);
            } else {
                // A new manager each time, with fetchPages true so the pages are loaded after the
                // profile.
                loginManager = new FacebookManager(activity, facebookCallback, true);
                loginManager.requestPagePermissions();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleActivityResult(int i, int i1, Intent intent) {
        if (loginManager != null) {
            loginManager.handleActivityResult(i, i1, intent);
        }
    }
}

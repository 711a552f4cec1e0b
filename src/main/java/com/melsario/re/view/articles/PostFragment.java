/*
 * Shows one feed item in a WebView and lets the user share it through the system share sheet or
 * Facebook. onCreateView reads the item and its flags from the arguments and looks up the agent's
 * Facebook account. setupView then builds the page: articles and videos get generated HTML, and
 * news items load their link directly. The same three-way split (body present, news, otherwise
 * video) drives the page, the share links, the analytics labels and the success messages. The
 * Facebook button runs through FacebookAccountCallback to shareOnFacebook, or to
 * loginWithFacebook, whose success also shares. progressDialog is shared with those callbacks and
 * with PostWebViewClient.
 */
package com.melsario.re.view.articles;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.ui.helper.AppFlavor;
import app.ui.helper.DialogFactory;
import app.ui.helper.DisplayScaler;
import app.ui.helper.FontSet;
import app.homeprofile.model.FeedItem;
import app.homeprofile.model.Notification2;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.listeners.ViewActionListener;
import app.facebook.FacebookManager;
import app.facebook.FacebookMarketingHelper;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.SocialAccountStore;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.dashboard.AgentDashboardActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SetJavaScriptEnabled")
public class PostFragment extends Fragment implements View.OnClickListener, ViewActionListener {

    private WebView webView;
    private View rootView;

    FragmentActivity activity;

    private DisplayScaler dpConverter;
    private FontSet dialogHelper;
    /**
     * This dialog is shared with FacebookAccountCallback, FacebookShareCallback and
     * PostWebViewClient, which show and dismiss it. setupView creates it, so it is null before
     * that runs.
     */
    ConfirmDialog progressDialog = null;
    FeedItem post;
    /**
     * After setupView runs, this holds the link used for sharing, not only a video id; see the end
     * of setupView.
     */
    private String videoId;

    // Facebook login and sharing

    private FacebookMarketingHelper loginDialog;
    private FacebookManager shareDialog;
    /**
     * The agent id as stored in preferences; each account lookup parses it to an int.
     */
    String agentId;
    private boolean forFb;
    /**
     * Set from the news argument. Together with post.body, it selects article, news or video
     * handling throughout.
     */
    boolean isNews;

    /**
     * The Facebook account for agentId, or null. FacebookAccountCallback refreshes it before each
     * share decision.
     */
    Notification2 account;
    SocialAccountStore accountDao;

    /**
     * String.valueOf turns a null title or author into the text null before encoding.
     */
    private static String escapeHtml(final String text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    /**
     * Must run after post, isNews and dpConverter are set, which is the order onCreateView uses.
     */
    private void setupView(final View rootView) {

        final ActionHeaderBar header = ((AgentDashboardActivity) activity).getHeaderBar();
        header.setLayoutMode(1);
        header.setBackVisible(false);
        header.setTextButton(false, null);
        header.setCloseVisible(true);
        header.setEventListener(PostFragment.this);

        header.setEventListener(PostFragment.this);

        progressDialog = DialogFactory.createDialog(activity, getString(R.string.loading), getString(R.string.please_wait));

        webView = (WebView) rootView.findViewById(R.id.webview);

        // Days since publication, for articles and videos only. It stays 0 for news items or when
        // pubDate does not parse.
        int numDays = 0;

        if (!isNews) {
            // pubDate must begin with a weekday, day, month name and year in US English; parse
            // reads only that leading part.
            final SimpleDateFormat parser = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.US);

            try {
                final Date postdate = parser.parse(post.pubDate);
                postdate.setHours(0);
                postdate.setMinutes(0);
                postdate.setSeconds(0);

                final Date currentDate = new Date();
                currentDate.setHours(0);
                currentDate.setMinutes(0);
                currentDate.setSeconds(0);

                // Both dates are set to local midnight, then their epoch milliseconds are divided
                // by 86,400,000, the milliseconds in a day, which fits in an int. A post two
                // calendar days old gives numDays 2 and the text 2 days ago, while 0 or 1 gives
                // the word day.
                final long days1 = (currentDate.getTime() / (1000 * 60 * 60 * 24));
                final long days2 = (postdate.getTime() / (1000 * 60 * 60 * 24));

                numDays = (int) (days1 - days2);

            } catch (final ParseException e) {
                e.printStackTrace();
            }
        }

        String html = "";

        String link = "";

        // A body means an article: the page is the title, a byline and the body HTML.
        if (post.body != null && post.body.length() > 0) {

            link = post.link;

            html = "";

            final String heading = "<h1 style=\"font-size:50px\">" + escapeHtml(post.title) + "</h1>";

            html += heading;

            final String by = "<p style=\"text-color:#5C5C5B\">Brightdoor / " + "by " + escapeHtml(post.author)
                    + " / " + numDays
                    + (numDays > 1 ? " days" : " day")
                    + " ago" + "</p> ";

            html += by;

            // The body is added without escaping, unlike the title and author, because it is
            // already HTML.
            html += post.body;

        } else if (isNews) {

            // News items build no HTML; the page loads post.link further down.
            link = post.shareUrl;

        } else {

            html = "";

            final String heading = "<h1 style=\"font-size:50px\">" + escapeHtml(post.title) + "</h1>";

            html += heading;

            final String by = "<p style=\"text-color:#5C5C5B\">Brightdoor / "

                    + numDays
                    + (numDays > 1 ? " days" : " day")
                    + " ago" + "</p> ";

            html += by;

            // stretch the embedded player to the page width
            final String embed = post.embedCode;

            String swap = embed;

            String widthToken = "width=\"";

            String widthVal = " width=\"100%\" ";

            // embedCode must contain width=", height= and frameborder= in that order, or substring
            // throws. For width="640" height="360" frameborder="0", the first swap turns
            // width="640" into width="100%" and the second turns height="360" into height="55%".
            String len = post.embedCode.substring(embed.indexOf(widthToken), post.embedCode.indexOf("height="));

            swap = embed.replace(len, widthVal);

            String heightToken = "height=\"";

            String heightVal = "height=\"55%\" ";

            len = swap.substring(swap.indexOf(heightToken),
                    swap.indexOf("frameborder="));

            final String displayTag = swap.replace(len, heightVal);

            html += displayTag;

            link = post.link;

            // The last path segment of the link becomes the video id, which is used to build the
            // player URL.
            this.videoId = link.substring(link.lastIndexOf("/") + 1);

            link = "//player.vimeo.com/video/" + videoId;

        }

        // videoId now holds post.link for articles, post.shareUrl for news, or the player URL for
        // videos. Both shareOnFacebook and the share button build links from it.
        this.videoId = link;

        // loadData treats the HTML as URL data, where # would start a fragment and cut off the
        // page, so # is percent-encoded first.
        if (!isNews)
            webView.loadData(html.replace("#", "%23"), "text/html; charset=utf-8", "utf-8");
        else
            webView.loadUrl(post.link);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // hide the vertical scrollbar
        webView.setVerticalScrollBarEnabled(false);

        // A base font size of 17, scaled for the screen by DisplayScaler.
        webView.getSettings().setDefaultFontSize((int) dpConverter.scaleFloatToPortrait(17f));
        webView.setWebViewClient(new PostWebViewClient(PostFragment.this));

        rootView.findViewById(R.id.shareReport).setOnClickListener(this);
        rootView.findViewById(R.id.share_on_fb).setOnClickListener(this);
    }

    /**
     * A new login helper is created for each attempt; its listener shares once the login succeeds.
     */
    final void loginWithFacebook() {
        loginDialog = new FacebookMarketingHelper(activity, new LoginResultCallback(PostFragment.this));
        loginDialog.connect();
    }

    final void shareOnFacebook() {

        // A new manager is created for each share, and onActivityResult forwards results to the
        // latest one.
        shareDialog = new FacebookManager(activity, new FacebookShareCallback(PostFragment.this));

        // Records whether a valid token already existed; the inverted value is passed to every
        // shareLink call below.
        boolean previousSession = shareDialog.hasValidToken();

        String url = null;

        if (post.body != null && post.body.length() > 0) {

            // Article: the stored link, with the agent id added as a query parameter.
            url = videoId + "?agentid=" + Preferences.getAgentId(activity, 0);
            shareDialog.shareLink(url, !previousSession);
        } else if (isNews) {

            url = post.shareUrl;
            shareDialog.shareLink(url, !previousSession);

        } else {

            // Video: shareUrl is used as a format string, so it must hold a placeholder for the
            // agent id.
            String shareLink = String.format(post.shareUrl, Preferences.getAgentId(activity, 0));

            shareDialog.shareLink(shareLink, !previousSession);

        }
    }

    /**
     * Steps back through the WebView's history first. Only when there is no history is the WebView
     * destroyed and the fragment popped.
     */
    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            webView.destroy();
            activity.getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Every header action, whatever its sender or code, switches the dashboard to tab 3.
     */
    @Override
    public void onViewAction(final View sender, final int action) {

        ((AgentDashboardActivity) activity).selectTab(3);
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with request code 1212 go to the share manager when one exists. Anything else,
        // including 1212 with no share manager, goes to the login helper if there is one.
        if (requestCode == 1212
                && shareDialog != null) {

            shareDialog.handleActivityResult(requestCode, resultCode, data);

        } else if (loginDialog != null) {
            loginDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(final View view) {
        final int id = view.getId();

        switch (id) {
            case R.id.id_CloseButton:
                goBack();
                break;

            case R.id.shareReport:

                try {
                    final String phoneId = Preferences.getString(activity, PrefKeys.PREFS_USER, PrefKeys.KEY_AGENT_ID);

                    String link;

                    // For articles, each % in the stored link is doubled so that String.format
                    // keeps escapes like %20 and only the added %s takes the id. For example, a
                    // link ending a%20b becomes a%20b?agentid=42 for id 42. Other posts use
                    // shareUrl itself as the format.
                    if (post.body != null && post.body.length() > 0)
                        link = videoId.replace("%", "%%") + "?agentid=%s";
                    else
                        link = post.shareUrl;

                    String sharedLink = String.format(link, phoneId);

                    final Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT,
                            sharedLink);
                    sendIntent.setType("text/plain");
                    activity.startActivity(Intent.createChooser(sendIntent, "Share via"));
                } catch (final Exception e) {
                    e.printStackTrace();
                }

                // Analytics are sent only when AppFlavor.isRe() holds, and the label follows the
                // article, news or video split.
                if (AppFlavor.isRe()) {
                    Bundle bundle = new Bundle();

                    String type = "Share Video Resource";

                    if (post.body != null && post.body.length() > 0)
                        type = "Share Article Resource";
                    else if (isNews)
                        type = "Share News Resource";

                    bundle.putString("content_type", type);

                    EdmApplication.analytics.logEvent("select_content", bundle);
                }
                break;

            case R.id.share_on_fb:

                // Social accounts are synced first; the callback then chooses between sharing and
                // logging in.
                FacebookAccountCallback callback = new FacebookAccountCallback(PostFragment.this);

                NetworkUtils.syncSocialAccounts(activity, callback);

                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.rootView = LayoutInflater.from(getActivity()).inflate(R.layout.postview, null);
        activity = getActivity();
        agentId = Preferences.getString(activity, PrefKeys.PREFS_USER, PrefKeys.KEY_AGENT_ID);

        Bundle arguments = getArguments();

        // Without arguments, post stays null and isNews stays false.
        if (arguments != null) {
            this.post = (FeedItem) arguments.getSerializable("content");

            this.forFb = arguments.getBoolean("forFB", false);
            this.isNews = arguments.getBoolean("news", false);
        }

        // A lookup or parse failure is only logged and leaves account null.
        try {
            accountDao = new SocialAccountStore(activity);
            account = accountDao.findByAgentAndType(Integer.parseInt(agentId), Notification2.SocialNetwork.FACEBOOK.code);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // dpConverter must exist before setupView, which uses it for the font size.
        dpConverter = new DisplayScaler(getResources().getDisplayMetrics());
        dialogHelper = new FontSet(activity);

        setupView(rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

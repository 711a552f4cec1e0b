/*
 * Wraps Facebook SDK login, Graph requests and sharing for one activity. With the pages
 * constructor, a successful login makes LoginCallback call fetchProfile. MeRequestCallback then
 * either calls fetchPages or reports straight to pagesListener, and AccountsRequestCallback
 * delivers the page list. The share constructor sets only shareListener, which receives both share
 * paths' outcomes. Those callback classes read and write the package fields grantedPermissions,
 * fetchPages and the two listeners. handleActivityResult must receive the activity's results so
 * the SDK can deliver login and dialog outcomes.
 */
package app.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import app.homeprofile.model.Profile;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.melsario.app.infrastructure.sqlite.dao.PageStore;
import com.melsario.re.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookManager {

    /**
     * Created by the pages constructor, or lazily by shareViaDialog; it stays null for an API-only
     * share manager, so handleActivityResult then does nothing.
     */
    private CallbackManager callbackManager;

    PagesListener pagesListener;
    /**
     * Set from the login result, or from the current token's permissions in MeRequestCallback when
     * still null.
     */
    Set<String> grantedPermissions;

    public interface PagesListener {
        public void onPermissionsGranted();
        public void onPagesLoaded(JSONObject meData, JSONArray accountsData, Set<String> permissions);

        public void onCancel();
    }
    public interface ShareListener {
        public void onSuccess(Sharer.Result result);
        public void onError(FacebookException error);
        public void onCancel();
    }

    /**
     * When true and both page permissions are granted, the profile request is followed by the
     * accounts request.
     */
    boolean fetchPages;
    private Activity activity;

    /**
     * Field initializers run before the constructor body, so this callback exists when the pages
     * constructor registers it.
     */
    private FacebookCallback<LoginResult> loginCallback = new LoginCallback(this);

    private LoginManager loginManager;
    ShareListener shareListener;

    public FacebookManager(Activity activity, PagesListener pagesListener, boolean fetchPages) {
        this.activity = activity;
        this.pagesListener = pagesListener;
        this.fetchPages = fetchPages;
        callbackManager = CallbackManager.Factory.create();
        loginManager = LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, loginCallback);

    }

    public FacebookManager(Activity activity, ShareListener shareListener) {
        this.activity = activity;
        this.shareListener = shareListener;
    }

   private void shareViaApi(ShareContent shareContent) {

        ShareApi shareApi = new ShareApi(shareContent);
        // Posts without any UI; PhotoShareCallback forwards the outcome to shareListener for link
        // and photo content alike.
        shareApi.share(new PhotoShareCallback(this));

    }

    private void shareViaDialog(ShareContent shareContent) {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        ShareDialog sharer = new ShareDialog(activity);
        // 1212 is the request code the dialog uses, so the activity result carrying it must reach
        // handleActivityResult for ShareCallback to fire.
        sharer.registerCallback(callbackManager, new ShareCallback(this), 1212);
        sharer.show(shareContent, ShareDialog.Mode.AUTOMATIC);
    }

    public void fetchProfile() {
        final GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
                new MeRequestCallback(this));
        Bundle parameters = new Bundle();
        // PagesFetchCallback later reads picture.data.url and name from this profile.
        parameters.putString("fields", "id,name,first_name,last_name,email,picture.height(480).width(480)");
        request.setParameters(parameters);
        request.executeAsync();
    }

    void fetchPages(final JSONObject meData) {
        final GraphRequest request = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(),
                "/me/accounts", new AccountsRequestCallback(this, meData));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,access_token,category,can_post,picture.height(480).width(480)");
        // Only the first 20 pages are returned; no further pages are requested.
        parameters.putString("limit", "20");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }



    public void shareLink(String url, boolean viaDialog) {

        ShareContent.Builder<ShareLinkContent, ShareLinkContent.Builder> builder = new ShareLinkContent.Builder();
        builder.setContentUrl(Uri.parse(url));
        ShareLinkContent shareLinkContent = builder.build();
        if (viaDialog) {
            shareViaDialog(shareLinkContent);
        } else {
            shareViaApi(shareLinkContent);
        }
    }

    public void sharePhoto(String path, boolean viaDialog) {
        Bitmap bitmap = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
        SharePhoto.Builder builder = new SharePhoto.Builder();
        builder.setBitmap(bitmap);
        SharePhoto photo = builder.build();
        SharePhotoContent.Builder photoContent = new SharePhotoContent.Builder();
        photoContent.addPhoto(photo);
        SharePhotoContent sharePhotoContent = photoContent.build();
        if (viaDialog) {
            shareViaDialog(sharePhotoContent);
        } else {
            shareViaApi(sharePhotoContent);
        }
    }

    public boolean hasValidToken() {
        try {
            // Only the first stored row is read; its email address supplies the token and its city
            // the user id.
            Profile account = new PageStore(activity).queryOne(null, null, null, null);
            if (account != null) {
                // Restore the stored token with an expiry far in the future
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, 100);
                Date expires = calendar.getTime();
                AccessToken.setCurrentAccessToken(new AccessToken(account.getEmailAddress(),
                        activity.getResources().getString(R.string.facebook_app_id),
                        account.getCity(),
                        Arrays.asList("manage_pages", "publish_pages"),
                        null, null, null, null, expires));
            }
            // Returns true only when the row's city equals its id; any exception, including one
            // from a missing row, ends in false.
            if (account.getCity().contentEquals(account.getId())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void restoreSession() {
        try {
            // Takes the first row of the full list and builds the token from the zip code; an
            // empty list throws and is only printed, leaving the current token unchanged.
            Profile account = new PageStore(activity).queryList(null, null, null, null).get(0);
            if (account != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, 100);
                Date expires = calendar.getTime();
                AccessToken.setCurrentAccessToken(new AccessToken(account.getZipCode(),
                        activity.getResources().getString(R.string.facebook_app_id),
                        account.getCity(),
                        Arrays.asList("manage_pages", "publish_pages"),
                        null, null, null, null, expires));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestPagePermissions() {
        // The result returns through callbackManager to LoginCallback, which requires
        // handleActivityResult to forward the activity result.
        loginManager.logInWithPublishPermissions(activity, Arrays.asList("manage_pages", "publish_pages"));
    }

    public void requestEmailPermission() {
        loginManager.logInWithReadPermissions(activity, Arrays.asList("email"));
    }


}

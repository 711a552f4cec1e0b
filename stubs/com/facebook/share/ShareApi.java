// Stand-in for the Facebook SDK's ShareApi: checks the content as the SDK does and completes for the signed-in local test user.
package com.facebook.share;

import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

public class ShareApi {

    private final ShareContent content;

    public ShareApi(ShareContent content) {
        this.content = content;
    }

    public void share(final FacebookCallback<Sharer.Result> callback) {
        final AccessToken token = AccessToken.getCurrentAccessToken();
        String problem = null;
        if (token == null) {
            problem = "The current access token is null: log in first.";
        } else if (content instanceof ShareLinkContent && ((ShareLinkContent) content).getContentUrl() == null) {
            problem = "Cannot share link content without a URL.";
        } else if (content instanceof SharePhotoContent) {
            if (((SharePhotoContent) content).getPhotos().isEmpty()) problem = "Must specify at least one Photo in SharePhotoContent.";
            for (SharePhoto photo : ((SharePhotoContent) content).getPhotos()) {
                if (photo.getBitmap() == null) problem = "Cannot share a photo without a bitmap or Uri set.";
            }
        }
        final String error = problem;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) callback.onError(new FacebookException(error));
                else callback.onSuccess(new Sharer.Result());
            }
        });
    }
}

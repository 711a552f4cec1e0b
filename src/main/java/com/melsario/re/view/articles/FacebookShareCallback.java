/*
 * Handles the end of each Facebook share started by PostFragment.shareOnFacebook. Every outcome
 * first dismisses the fragment's shared progress dialog and ignores any error from dismiss. An
 * error then shows the SDK's message, and a success shows a confirmation whose text depends on the
 * kind of post.
 */
package com.melsario.re.view.articles;

import app.ui.helper.DialogFactory;
import app.util.PrefKeys;
import app.facebook.FacebookManager;

import com.facebook.FacebookException;
import com.facebook.share.Sharer;

class FacebookShareCallback implements FacebookManager.ShareListener {

    final PostFragment fragment;

    FacebookShareCallback(final PostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(FacebookException error) {
        if (fragment.progressDialog.isShowing()) {
            try {
                fragment.progressDialog.dismiss();
            } catch (final Exception ex) {
            }
        }

        DialogFactory.showOkDialog(fragment.activity, PrefKeys.FACEBOOK_ERROR_TITLE, error.getMessage());
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        if (fragment.progressDialog.isShowing()) {
            try {
                fragment.progressDialog.dismiss();
            } catch (final Exception ex) {
            }
        }

        final String message;

        // This is the same split PostFragment uses: a null or empty body means a news item or a
        // video, chosen by isNews, and any body text means an article.
        if (fragment.post.body == null || fragment.post.body.length() <= 0) {

            message = fragment.isNews ? PrefKeys.NEWS_SHARED : PrefKeys.VIDEO_SHARED;
        } else {

            message = PrefKeys.ARTICLE_SHARED;

        }

        DialogFactory.createDialogWithListener(fragment.activity, PrefKeys.SHARE_SUCCESS_TITLE, message, null).show();
    }

    /**
     * A cancel only closes the progress dialog and shows nothing else.
     */
    @Override
    public void onCancel() {
        if (fragment.progressDialog.isShowing()) {
            try {
                fragment.progressDialog.dismiss();
            } catch (final Exception ex) {
            }
        }
    }
}

/*
 * Click listener that retries whichever article load is still missing.
 */
package com.zendesk.sdk.support;

import android.view.View;

class ViewArticleClickListener implements View.OnClickListener {
    private final ViewArticleActivity activity;

    ViewArticleClickListener(ViewArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With an id but no article, the article itself is fetched again. Once the article exists,
        // only its attachments are fetched. With neither, the click does nothing.
        if ( this.activity.mArticleId != null && this.activity.mArticle == null )  {

            // fire another request
            this.activity.fetchArticle(this.activity.mArticleId);

        } else if ( this.activity.mArticle != null ) {

            this.activity.fetchAttachmentsForArticle(this.activity.mArticle.getId());
        }
    }
}

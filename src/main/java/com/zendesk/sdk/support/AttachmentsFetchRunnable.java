/*
 * Defers an attachment fetch for the activity's current article. mArticle must be non-null when
 * run executes, because its id is read at that moment.
 */
package com.zendesk.sdk.support;

class AttachmentsFetchRunnable implements Runnable {

    private final ViewArticleActivity activity;

    AttachmentsFetchRunnable(ViewArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.fetchAttachmentsForArticle(this.activity.mArticle.getId());
    }
}

package app.facebook;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

/**
 * Reports success to the marketing listener for any SocialAuth result, without looking at the
 * result object.
 */
class SyncCallback implements WebServiceExecutor.ResultListener {
    final FacebookMarketingHelper owner;

    SyncCallback(FacebookMarketingHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        owner.listener.onSuccess();
    }
}

package app.facebook;

import app.listeners.PositionListener;

/**
 * Handles the retry dialog: onPositionChanged retries through startLogin and onPositionSelected
 * reports a cancel; positions are ignored.
 */
class RetryCallback implements PositionListener {
    final FacebookMarketingHelper owner;

    RetryCallback(FacebookMarketingHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onPositionSelected(int position) {
        owner.listener.onCancel();
    }

    @Override
    public void onPositionChanged(int newPosition) {
        owner.startLogin();
    }
}

package app.facebook;

import app.listeners.PositionListener;

/**
 * Maps page dialog events to the marketing listener: onPositionSelected reports a cancel and
 * onPositionChanged a success, and the position value is not used.
 */
class PagesSelectCallback implements PositionListener {
    final FacebookMarketingHelper owner;

    PagesSelectCallback(FacebookMarketingHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onPositionSelected(int position) {

        owner.listener.onCancel();
    }

    @Override
    public void onPositionChanged(int newPosition) {

        owner.listener.onSuccess();
    }
}

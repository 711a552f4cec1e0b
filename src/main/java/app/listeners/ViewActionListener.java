package app.listeners;

import android.view.View;

/**
 * Listener for notifing when an event occurs within a view
 */
public interface ViewActionListener {
    /**
     * Called when an action triggered on a a view.
     *
     * @param view
     * Target view that notifies action
     * @param action
     * Type of action triggered on the view
     */
    public void onViewAction(View view, int action);
}

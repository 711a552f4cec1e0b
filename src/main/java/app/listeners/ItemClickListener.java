package app.listeners;

import android.view.View;

/**
 * Listener for clicks on a view at a location.
 */
public interface ItemClickListener {
    /**
     * Receives the clicked view and its location.
     */
    void onItemClick2(View view, int location);
}

package app.listeners;

/**
 * Listener for retrieving currently selected position of a View
 */
public interface PositionListener {

    /**
     * Called when the position of target view changes.
     *
     * @param position
     * New selected position
     */
    public void onPositionChanged(int position);

    /**
     * Called when a view is selected.
     *
     * @param position
     * Position of the view that was selected
     */
    public void onPositionSelected(int position);
}

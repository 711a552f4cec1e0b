package app.listeners;

/**
 * Listener for changes of the checked state of the item at a position
 */
public interface CheckedListener{
    /**
     * Reports the new checked state and the position of the item.
     */
    public void onCheckedChanged(boolean status, int position);
}

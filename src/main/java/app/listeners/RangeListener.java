package app.listeners;

/**
 * Listener for geting notified when a range changes.
 */
public interface RangeListener {

    /**
     * Called when a range is changed.
     *
     * @param minValue
     * Minimum value
     * @param maxValue
     * Maximum value
     */
    public void onRangeChanged(int minValue, int maxValue);
}

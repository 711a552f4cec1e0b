/*
 * Holds index, count, total, flags and offset ints plus label and hint text. It keeps its modified
 * time in its own timestamp field through overridden BaseRecord accessors.
 */
package app.homeprofile.model;

import java.io.Serializable;

public class Summary  extends BaseRecord implements Serializable {

    /**
     * All five ints share one declaration and default to 0. The class enforces no relation between
     * offset, index, count and total.
     */
    private int index, count, total, flags, offset;
    private String label, hint;
    private long timestamp;

    public Summary() {
    }

    /**
     * This follows the same pattern as Session: the setter and getModifiedTime both use
     * this.timestamp, so they stay paired regardless of how BaseRecord stores its own time.
     */
    @Override
    public void setModifiedTime(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public long getModifiedTime() {
        return this.timestamp;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getHint() {
        return hint;
    }

    public int getFlags() {
        return flags;
    }

    public int getTotal() {
        return total;
    }

    public String getLabel() {
        return label;
    }

    public int getIndex() {
        return index;
    }

    public int getOffset() {
        return offset;
    }

    public int getCount() {
        return count;
    }
}

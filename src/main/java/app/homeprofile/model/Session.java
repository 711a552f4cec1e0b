/*
 * Holds size, code, label, count, type and limit values. It keeps its modified time in its own
 * timestamp field by overriding both of BaseRecord's modified-time accessors, so setting and
 * reading that time always goes through this one field.
 */
package app.homeprofile.model;

import java.io.Serializable;

public class Session extends BaseRecord implements Serializable {
    private int size;
    private String code;
    private String label;
    private int count;
    private int type;
    private int limit;
    private long timestamp;

    /**
     * Both overrides use this.timestamp, so a value set here is exactly what getModifiedTime
     * returns, regardless of any time storage BaseRecord keeps for itself.
     */
    @Override
    public void setModifiedTime(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public long getModifiedTime() {
        return this.timestamp;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    public int getLimit() {
        return limit;
    }

    public int getCount() {
        return count;
    }

    public int getSize() {
        return size;
    }

    public int getType() {
        return type;
    }
}

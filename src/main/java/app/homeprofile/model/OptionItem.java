/*
 * Serializable choice held in a Section's list, with a label, a string value, a position, a count
 * and an int type, all set and read without checks.
 */
package app.homeprofile.model;

import java.io.Serializable;

public class OptionItem extends BaseRecord implements Serializable {
    /**
     * position, count and type read 0 until set, and no range is enforced on them.
     */
    private int position;
    private String label;
    /**
     * value and label start null and are returned exactly as stored.
     */
    private String value;
    private int count;
    private int type;

    public void setValue(String value) {
        this.value = value;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getValue() {
        return value;
    }

    public int getCount() {
        return count;
    }

    public int getPosition() {
        return position;
    }

    public String getLabel() {
        return label;
    }

}

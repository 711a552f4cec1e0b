/*
 * Serializable option record holding an id, a label, a value, a sort order and a count as plain
 * fields behind accessors with no checks.
 */
package app.homeprofile.model;

import java.io.Serializable;

public class Option  extends BaseRecord implements Serializable {
    /**
     * id reads 0 until set, so an unset id cannot be told apart from an id of 0.
     */
    private int id;
    private String label;
    /**
     * sortOrder and count read 0 until set, while value and label start null.
     */
    private int sortOrder;
    private String value;
    private int count;

    public void setValue(String value) {
        this.value = value;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getValue() {
        return value;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }



}

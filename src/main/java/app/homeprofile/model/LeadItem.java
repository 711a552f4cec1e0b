/*
 * Serializable list entry with a label, code and note and several int fields. Its modification
 * time is kept in updatedAt, which backs both BaseRecord time overrides.
 */
package app.homeprofile.model;

import java.io.Serializable;

public class LeadItem extends BaseRecord implements Serializable {
    /**
     * rank, priority, level and total are independent ints with no range checks, and each reads 0
     * until set.
     */
    private int rank;
    private String label;
    private int priority;
    private String code;
    /**
     * Unlike ActivityItem, status here is an int and is read through getStatus.
     */
    private int status;
    /**
     * note and code start null and are returned as stored.
     */
    private String note;
    private int level;
    private int total;
    /**
     * Reads 0 until setModifiedTime is called.
     */
    private long updatedAt;

    @Override
    public long getModifiedTime() {
        return updatedAt;
    }

    @Override
    public void setModifiedTime(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getTotal() {
        return total;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getNote() {
        return note;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRank() {
        return rank;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLabel() {
        return label;
    }

    public int getPriority() {
        return priority;
    }

    public String getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public int getLevel() {
        return level;
    }


}

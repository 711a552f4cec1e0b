/*
 * Serializable value holder for one activity entry, with plain fields set and read through
 * accessors and no checks. Its modification time lives in the local timestamp field, which backs
 * both BaseRecord time overrides.
 */
package app.homeprofile.model;

import java.io.Serializable;

public class ActivityItem extends BaseRecord implements Serializable {
    private int id;
    private String title;
    private String date;
    /**
     * status is a String here, and its getter is named getStatusText rather than getStatus.
     */
    private String status;
    private String details;
    /**
     * count, level and rank are unchecked ints that read 0 until they are set.
     */
    private int count;
    private int level;
    private int rank;
    /**
     * Holds whatever long setModifiedTime is given, and reads 0 until then.
     */
    private long timestamp;

    @Override
    public long getModifiedTime() {
        return timestamp;
    }

    @Override
    public void setModifiedTime(long modifiedTime) {
        this.timestamp = modifiedTime;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getRank() {
        return rank;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getDetails() {
        return details;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStatusText() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public int getLevel() {
        return level;
    }
}

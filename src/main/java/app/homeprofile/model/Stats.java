/*
 * Serializable counter record holding total, answered, skipped, passed, failed and pending ints,
 * plus a note string and a rank.
 */
package app.homeprofile.model;

import java.io.Serializable;

public class Stats  extends BaseRecord implements Serializable {
    /**
     * totalCount is set on its own, and nothing ties it to the other counts, so answered plus
     * skipped need not add up to it.
     */
    private int totalCount;
    private int answered;
    private int skipped;
    /**
     * passed and failed are likewise independent of each other and of the total, and each reads 0
     * until set.
     */
    private int passed;
    private int failed;
    private int pending;
    /**
     * note starts null and is returned as stored.
     */
    private String note;
    private int rank;

    public void setNote(String note) {
        this.note = note;
    }

    public void setFailed(int failed) {
        this.failed = failed;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getFailed() {
        return failed;
    }

    public void setPassed(int passed) {
        this.passed = passed;
    }

    public String getNote() {
        return note;
    }

    public void setSkipped(int skipped) {
        this.skipped = skipped;
    }

    public int getRank() {
        return rank;
    }

    public void setAnswered(int answered) {
        this.answered = answered;
    }

    public int getPassed() {
        return passed;
    }

    public void setPending(int pending) {
        this.pending = pending;
    }

    public int getAnswered() {
        return answered;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPending() {
        return pending;
    }

    public int getTotalCount() {
        return totalCount;
    }

}

package app.homeprofile.model;

import com.melsario.app.infrastructure.application.EdmApplication;

/**
 * No field carries SerializedName, so any JSON mapping uses the field names.
 */
public class Notification2 extends BaseRecord {

    private int pageSize, pageIndex;
    private int typeId;
    private String title;
    private String subject;
    private String sender;
    private int priority;
    private String message;
    private long createdTime2;
    private long updatedTime;
    private int level, retries, retryLimit, version;
    private boolean read;

    /**
     * Leaves every field at its default, including createdTime2 at 0 with no clock fallback.
     */
    public Notification2() {
        super();
    }

    /**
     * The parameter order differs from the field order: read comes before retries, retryLimit and
     * version.
     */
    public Notification2(int pageSize, int pageIndex, int typeId, String title, String subject, String sender, int priority, String message, long createdTime2, long updatedTime, int level, boolean read, int retries, int retryLimit, int version) {
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
        this.typeId = typeId;
        this.title = title;
        this.subject = subject;
        this.sender = sender;
        this.priority = priority;
        this.message = message;
        // a zero creation time falls back to the current time
        this.createdTime2 = createdTime2 == 0 ? EdmApplication.getCurrentTime() : createdTime2;
        this.updatedTime = updatedTime;
        this.level = level;
        this.read = read;
        this.retries = retries;
        this.retryLimit = retryLimit;
        this.version = version;
    }

    /**
     * Unlike the constructor, this stores 0 as given rather than replacing it with the current
     * time.
     */
    public void setCreatedTime2(long createdTime2) {
        this.createdTime2 = createdTime2;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getCreatedTime2() {
        return createdTime2;
    }

    public boolean isRead() {
        return read;
    }

    public int getRetries() {
        return retries;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public String getSender() {
        return sender;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public int getVersion() {
        return version;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPriority() {
        return priority;
    }

    public String getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * The codes do not follow declaration order (FACEBOOK is 3, TWITTER is 1), so use code rather
     * than ordinal().
     */
    public enum SocialNetwork {
        FACEBOOK(3), TWITTER(1), INSTAGRAM(2), EMAIL(4);

        public int code;

        SocialNetwork(int code) {
            this.code = code;
        }
    }
}

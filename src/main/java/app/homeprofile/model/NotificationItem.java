/*
 * Gson-mapped notification in which each field is filled from its annotated JSON key. The id comes
 * from "pqid", the image from "smimageurl" and the read flag from "isread". Setters can change any
 * value after parsing.
 */
package app.homeprofile.model;

import com.google.gson.annotations.SerializedName;

public class NotificationItem extends BaseRecord {
    @SerializedName("pqid")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("notificationtype")
    private String notificationType;
    @SerializedName("smimageurl")
    private String imageUrl;
    /**
     * pushDate keeps the raw string from "pushdate", with no parsing or time zone handling done
     * here.
     */
    @SerializedName("pushdate")
    private String pushDate;

    /**
     * read is false when "isread" is missing, so an absent flag shows as unread.
     */
    @SerializedName("isread")
    private boolean read;

    public void setPushDate(String pushDate) {
        this.pushDate = pushDate;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPushDate() {
        return pushDate;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRead() {
        return read;
    }
}

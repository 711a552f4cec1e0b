/*
 * Serializable agent profile holding contact, licence, company, trade and video fields, along with
 * ids, flags, a token and a JSONObject authentication status. The JSONObject field is transient,
 * so writeObject and readObject carry it as JSON text after the default field data. A round trip
 * therefore rebuilds a new JSONObject with the same content rather than keeping the same
 * reference. The modification time is kept in the local timestamp field behind the BaseRecord
 * overrides.
 */
package app.homeprofile.model;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The agent's record. Most strings start null, but the featured video fields start as "".
 */
public class LeadDetails extends BaseRecord implements Serializable {
    /**
     * setAuthenticationStatus stores the caller's JSONObject reference, so later changes by the
     * caller show through getAuthenticationStatus.
     */
    private transient JSONObject authenticationStatus;
    private String firstName;
    private String lastName;
    private String address;
    private String city;
    private String state;
    /**
     * zip is a String, so leading zeros in a postal code are kept as given.
     */
    private String zip;
    private String phone;
    private String email;
    private String licenseNo;
    /**
     * specialityId, companyId, agentId, adminFlag and agentType are independent ints with no range
     * checks. Each reads 0 when never set.
     */
    private int specialityId;
    private String companyName;
    private String websiteUrl;
    private int companyId;
    private int agentId;
    /**
     * Reads 0 until setModifiedTime runs.
     */
    private long timestamp;
    /**
     * token is not transient, so defaultWriteObject writes it into the stream along with the other
     * plain fields.
     */
    private String token;
    private String primaryTrade;
    private String secondaryTrade;
    private int adminFlag;
    private int agentType;
    /**
     * shareUrl and websiteUrl are stored as given, and nothing checks that they are well-formed
     * URLs.
     */
    private String shareUrl;
    /**
     * featuredVideoId, videoThumbUrl and videoThumbSrc start as "", so their getters return
     * non-null unless a setter is passed null.
     */
    private String featuredVideoId = "";
    private String videoThumbUrl = "";
    private String videoThumbSrc = "";


    public String getZip() {
        return zip;
    }

    /**
     * Returns timestamp, not any time held in authenticationStatus.
     */
    @Override
    public long getModifiedTime() {
        return timestamp;
    }

    @Override
    public void setModifiedTime(long modifiedTime) {
        this.timestamp = modifiedTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAuthenticationStatus(JSONObject authenticationStatus) {
        this.authenticationStatus = authenticationStatus;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAgentType(int agentType) {
        this.agentType = agentType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAdminFlag(int adminFlag) {
        this.adminFlag = adminFlag;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public int getAgentType() {
        return agentType;
    }

    public void setSpecialityId(int specialityId) {
        this.specialityId = specialityId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public JSONObject getAuthenticationStatus() {
        return authenticationStatus;
    }

    public void setFeaturedVideoId(String featuredVideoId) {
        this.featuredVideoId = featuredVideoId;
    }

    public String getToken() {
        return token;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCity() {
        return city;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setPrimaryTrade(String primaryTrade) {
        this.primaryTrade = primaryTrade;
    }

    public String getEmail() {
        return email;
    }

    public void setSecondaryTrade(String secondaryTrade) {
        this.secondaryTrade = secondaryTrade;
    }

    public String getFeaturedVideoId() {
        return featuredVideoId;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getAdminFlag() {
        return adminFlag;
    }

    public void setVideoThumbSrc(String val) {
        this.videoThumbSrc = val;
    }

    public String getLastName() {
        return lastName;
    }

    public void setVideoThumbUrl(String val) {
        this.videoThumbUrl = val;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrimaryTrade() {
        return primaryTrade;
    }

    public String getSecondaryTrade() {
        return secondaryTrade;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getSpecialityId() {
        return specialityId;
    }

    public String getState() {
        return state;
    }

    public String getVideoThumbSrc() {
        return videoThumbSrc;
    }

    public String getVideoThumbUrl() {
        return videoThumbUrl;
    }

    /**
     * Writes the non-transient fields first, then the status as JSON text or as a null entry.
     * readObject reads these two parts in the same order, and changing the order on only one side
     * would misalign the stream.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // The status is written through toString, so an object holding {"ok":true} is stored as
        // the string {"ok":true}.
        out.writeObject(authenticationStatus != null ? authenticationStatus.toString() : null);
    }

    /**
     * Restores the default fields, then parses the stored text back into a JSONObject. A null
     * entry gives a null status, so an unset status survives the round trip.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // The cast relies on writeObject having written a String, or null, as the second item.
        String json = (String) in.readObject();
        try {
            authenticationStatus = json != null ? new JSONObject(json) : null;
        } catch (JSONException e) {
            throw new InvalidObjectException(e.getMessage());
        }
    }
}

package app.homeprofile.model;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flat lead record. Most strings start null, but the extra fields start as "".
 */
public class LeadDetails extends BaseRecord implements Serializable {
    /**
     * setRaw stores the caller's JSONObject reference, so later changes by the caller show through
     * getRaw.
     */
    private transient JSONObject raw;
    private String name;
    private String email;
    private String phone;
    private String address;
    private String zip;
    private String state;
    private String country;
    private String company;
    private String source;
    /**
     * score, priority, age, count and ranking are independent ints with no range checks. Each
     * reads 0 when never set.
     */
    private int score;
    private String notes;
    private String status;
    private int priority;
    private int age;
    /**
     * Backs the BaseRecord modified-time accessors. It reads 0 until setModifiedTime is called.
     */
    private long timestamp;
    private String tag;
    private String url;
    private String reference;
    private int count;
    private int ranking;
    private String label;
    /**
     * extra, extraB and extraC start as "", so their getters return non-null unless a setter is
     * passed null.
     */
    private String extra = "";
    private String extraB = "";
    private String extraC = "";


    public String getState() {
        return state;
    }

    /**
     * Returns timestamp, not any time held in raw.
     */
    @Override
    public long getModifiedTime() {
        return timestamp;
    }

    @Override
    public void setModifiedTime(long modifiedTime) {
        this.timestamp = modifiedTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRaw(JSONObject raw) {
        this.raw = raw;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getAge() {
        return age;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getRanking() {
        return ranking;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public JSONObject getRaw() {
        return raw;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTag() {
        return tag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public int getPriority() {
        return priority;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getNotes() {
        return notes;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getStatusText() {
        return status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCompany() {
        return company;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getExtra() {
        return extra;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public int getCount() {
        return count;
    }

    public void setExtraC(String val) {
        this.extraC = val;
    }

    public String getEmail() {
        return email;
    }

    public void setExtraB(String val) {
        this.extraB = val;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSource() {
        return source;
    }

    public String getCountry() {
        return country;
    }

    public String getUrl() {
        return url;
    }

    public String getReference() {
        return reference;
    }

    public String getLabel() {
        return label;
    }

    public int getScore() {
        return score;
    }

    public String getZip() {
        return zip;
    }

    public String getExtraC() {
        return extraC;
    }

    public String getExtraB() {
        return extraB;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(raw != null ? raw.toString() : null);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String json = (String) in.readObject();
        try {
            raw = json != null ? new JSONObject(json) : null;
        } catch (JSONException e) {
            throw new InvalidObjectException(e.getMessage());
        }
    }
}

/*
 * Serializable contact record with a first name, phone, email and city, all held as plain strings
 * with no format checks. setModifiedTime overrides BaseRecord and stores the time in the local
 * timestamp field.
 */
package app.homeprofile.model;

import java.io.Serializable;

public class ContactInfo extends BaseRecord implements Serializable {
    /**
     * The only name field here is firstName, so this record has no last name.
     */
    private String firstName;
    private String phone;
    private String email;
    private String city;
    /**
     * Written by setModifiedTime, and reads 0 until that runs.
     */
    private long timestamp;

    @Override
    public void setModifiedTime(long modifiedAt) {
        timestamp = modifiedAt;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String name) {
        this.firstName = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getCity() {
        return city;
    }
}

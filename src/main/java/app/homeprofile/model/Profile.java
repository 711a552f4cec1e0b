/*
 * Holds a person profile: identifier, first and last name, email, phone, company, city, zip code
 * and an int score. The full constructor also stamps the inherited modifiedTime and createdTime
 * from EdmApplication.getCurrentTime(). The no-arg constructor leaves both timestamps to
 * BaseRecord.
 */
package app.homeprofile.model;

import com.melsario.app.infrastructure.application.EdmApplication;

public class Profile extends BaseRecord {
    private String identifier;
    private String firstName, lastName;
    private String emailAddress;
    private String phone, company;
    private int score;
    private String city, zipCode;

    public Profile() {
        super();
    }

    /**
     * Parameters take city and zipCode before score, which differs from the field order. Each of
     * the two timestamps comes from its own separate getCurrentTime() call.
     */
    public Profile(String identifier, String firstName, String lastName, String emailAddress, String phone, String company, String city, String zipCode, int score) {
        this.identifier = identifier;
        this.firstName = firstName;
        this.lastName = lastName;
        this.emailAddress = emailAddress;
        this.phone = phone;
        this.company = company;
        this.score = score;
        this.city = city;
        this.zipCode = zipCode;
        modifiedTime = EdmApplication.getCurrentTime();
        createdTime = EdmApplication.getCurrentTime();
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getCompany() {
        return company;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * The identifier field is read through getId. There is no getIdentifier.
     */
    public String getId() {
        return identifier;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }

    public int getScore() {
        return score;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCity() {
        return city;
    }

    public String getZipCode() {
        return zipCode;
    }
}

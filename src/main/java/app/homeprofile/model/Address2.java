package app.homeprofile.model;

import java.io.Serializable;

/**
 * Serializable address holder. Unlike most models here it does not extend BaseRecord.
 */
public class Address2 implements Serializable {
    /**
     * id is a plain int and reads 0 until set.
     */
    private int id;
    private String street;
    private String city;
    private String state;
    private String country;

    public void setId(int id) {
        this.id = id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}

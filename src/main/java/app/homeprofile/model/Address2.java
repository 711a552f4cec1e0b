/*
 * Serializable holder for an id, a description, a status and two date strings, filled through
 * setters with no validation or date parsing.
 */
package app.homeprofile.model;

import java.io.Serializable;

/**
 * Serializable speciality holder. Unlike most models here it does not extend BaseRecord.
 */
public class Address2 implements Serializable {
    private int id;
    private String description;
    private String status;
    /**
     * Both dates are plain strings, so nothing checks that updatedDate falls after createdDate.
     */
    private String createdDate;
    private String updatedDate;

    public void setId(int id) {
        this.id = id;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }
}

/*
 * Gson-mapped holder for a company name taken from the "CompanyName" key, which is null when the
 * key is absent.
 */
package app.homeprofile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompanyInfo implements Serializable {

    @SerializedName("CompanyName")
    private String companyName;

    public String getCompanyName() {
        return companyName;
    }

}

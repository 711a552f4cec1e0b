package app.response;

import app.homeprofile.model.CompanyInfo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson envelope that reads the capitalised UtilityCompanies array into CompanyInfo items. The
 * getter returns null when the key is absent.
 */
public class UtilityCompaniesResponse {
    @SerializedName("UtilityCompanies")
    private ArrayList<CompanyInfo> utilityCompanies;

    public ArrayList<CompanyInfo> getUtilityCompanies() {
        return utilityCompanies;
    }
}

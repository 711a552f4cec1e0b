package app.response;

import app.homeprofile.model.SavingsEstimate;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson envelope that maps the data array to SavingsEstimate items. getData returns null if data is
 * absent.
 */
public class ItemListResponse {
    @SerializedName("data")
    private ArrayList<SavingsEstimate> data;

    public ArrayList<SavingsEstimate> getData() {
        return data;
    }
}

package app.response;

import app.homeprofile.model.CustomerHome;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson envelope that maps the data array to CustomerHome items. getData returns null if data is
 * absent.
 */
public class ListDataResponse {
    @SerializedName("data")
    private ArrayList<CustomerHome> data;

    public ArrayList<CustomerHome> getData() {
        return data;
    }
}

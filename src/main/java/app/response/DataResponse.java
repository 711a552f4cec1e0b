package app.response;

import app.homeprofile.model.SmartAppCategory;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson envelope that maps the data array to SmartAppCategory items. getData returns null if data
 * is absent.
 */
public class DataResponse {
    @SerializedName("data")
    private ArrayList<SmartAppCategory> data;

    public ArrayList<SmartAppCategory> getData() {
        return data;
    }
}

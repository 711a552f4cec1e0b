package app.response;

import app.homeprofile.model.HomeProfile;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson envelope that maps the data array to HomeProfile records. getData is null when that key is
 * absent.
 */
public class ItemsResponse {
    @SerializedName("data")
    private ArrayList<HomeProfile> data;

    public ArrayList<HomeProfile> getData() {
        return data;
    }
}

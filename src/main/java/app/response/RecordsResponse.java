package app.response;

import app.homeprofile.model.Review;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson envelope that maps the data array to Review records. getData is null when that key is
 * absent.
 */
public class RecordsResponse {
    @SerializedName("data")
    private ArrayList<Review> data;

    public ArrayList<Review> getData() {
        return data;
    }
}

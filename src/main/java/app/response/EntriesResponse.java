package app.response;

import app.homeprofile.model.State;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson envelope that maps the data array to State entries. getData is null when that key is
 * absent.
 */
public class EntriesResponse {
    @SerializedName("data")
    private ArrayList<State> data;

    public ArrayList<State> getData() {
        return data;
    }
}

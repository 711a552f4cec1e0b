package app.response;

import app.homeprofile.model.SolarQuote;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson envelope that maps the data array to SolarQuote records. getData is null when that key is
 * absent.
 */
public class ResultsResponse {
    @SerializedName("data")
    private ArrayList<SolarQuote> data;

    public ArrayList<SolarQuote> getData() {
        return data;
    }
}

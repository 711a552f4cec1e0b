/*
 * Gson envelope that maps the data array to a list of Sale. getData returns null when the key is
 * absent.
 */
package app.response;

import app.homeprofile.model.Sale;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BatchResponse {
    @SerializedName("data")
    private ArrayList<Sale> data;

    public ArrayList<Sale> getData() {
        return data;
    }
}

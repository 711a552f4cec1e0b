/*
 * Gson wrapper whose list comes from the "leadquestions" key, and which stays null if that key is
 * missing.
 */
package app.homeprofile.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LeadQuestionList {
    @SerializedName("leadquestions")
    private ArrayList<LeadQuestion> questions;

    public ArrayList<LeadQuestion> getQuestions() {
        return questions;
    }

}

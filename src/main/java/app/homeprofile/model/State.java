/*
 * Holds one state entry from a JSON list: a status id, a state id, an abbreviation and a full
 * name, each bound to a capitalised server key.
 */
package app.homeprofile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class State extends BaseRecord implements Serializable {
    /**
     * Gson matches keys case-sensitively, so StatusID and statusid are different keys.
     */
    @SerializedName("StatusID")
    private int statusId;
    @SerializedName("StateAbbr")
    private String stateAbbreviation;
    @SerializedName("StateID")
    private int stateId;
    @SerializedName("StateFullName")
    private String stateName;

    public State() {
    }

    public void setStateAbbreviation(String stateAbbreviation) {
        this.stateAbbreviation = stateAbbreviation;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public int getStateId() {
        return stateId;
    }

    public String getStateAbbreviation() {
        return stateAbbreviation;
    }

    public int getStatusId() {

        return statusId;
    }

    public String getStateName() {
        return stateName;
    }
}

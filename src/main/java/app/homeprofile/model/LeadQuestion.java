/*
 * Gson-mapped question entry whose annotated fields take their values from lowercase JSON keys
 * such as "srno", "leadtype" and "isactive". position is the only field with no annotation, and it
 * is set from code. The active, selected, renter and homeowner flags are independent, and no rule
 * ties them together.
 */
package app.homeprofile.model;

import com.google.gson.annotations.SerializedName;

public class LeadQuestion extends BaseRecord {
    @SerializedName("id")
    private int id;
    @SerializedName("srno")
    private int srno;
    @SerializedName("description")
    private String description;
    @SerializedName("leadtype")
    private String leadType;
    /**
     * The JSON key is "isactive" while the field and accessors use active. Renaming the field
     * keeps the mapping, but changing the annotation breaks it.
     */
    @SerializedName("isactive")
    private boolean active;

    /**
     * selected is also read from JSON, so a parsed question can arrive already marked selected.
     */
    @SerializedName("selected")
    private boolean selected;

    @SerializedName("renter")
    private boolean renter;

    @SerializedName("homeowner")
    private boolean homeowner;

    private int position;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHomeowner(boolean homeowner) {
        this.homeowner = homeowner;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeadType(String leadType) {
        this.leadType = leadType;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setSrno(int srno) {
        this.srno = srno;
    }

    public void setRenter(boolean renter) {
        this.renter = renter;
    }

    public String getDescription() {
        return description;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public String getLeadType() {
        return leadType;
    }

    public int getSrno() {
        return srno;
    }

    public int getPosition() {
        return position;
    }

    public boolean isHomeowner() {
        return homeowner;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isRenter() {
        return renter;
    }

    public boolean isSelected() {
        return selected;
    }
}

/*
 * Holds one home record's ids, owner name and email, address, bill amounts, text answers and
 * status values, bound to JSON keys through @SerializedName and read and written through plain
 * getters and setters. Three fields accept an alternate key spelling when read. The two completion
 * booleans come only from JSON and have no accessors. syncFlags copies them into the int flags
 * that the getters expose, so those flags follow the booleans only after syncFlags has run. The
 * two int flags and the three note fields have no key annotation.
 */
package app.homeprofile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeProfile extends BaseRecord implements Serializable {

    @SerializedName("homeselfeid")
    private int melsaRioId;
    /**
     * Gson reads either userid or customerid into this one field, but when it writes JSON it
     * always uses userid.
     */
    @SerializedName(value = "userid", alternate = "customerid")
    private int userId;
    /**
     * These empty-string defaults hold when a key is absent, because Gson builds the object
     * through the no-arg constructor, which runs the initializers first. An explicit JSON null
     * still replaces them with null.
     */
    @SerializedName("firstname")
    private String firstName = "";
    @SerializedName("lastname")
    private String lastName = "";
    @SerializedName("email")
    private String email = "";
    @SerializedName("agentid")
    private int agentId;
    @SerializedName("addressid")
    private int addressId;
    /**
     * Unlike the strings around them, the four address fields have no default, so an absent key
     * leaves them null.
     */
    @SerializedName("address1")
    private String streetAddress;
    @SerializedName("city")
    private String city;
    @SerializedName("state")
    private String state;
    @SerializedName("zip")
    private String zip;
    /**
     * This key is capitalised while most keys here are lower case, and Gson matches keys
     * case-sensitively, so it must match the server's spelling exactly.
     */
    @SerializedName("UtilityCompany")
    private String utilityCompany = "";
    @SerializedName("ratingremarks")
    private String ratingRemarks = "";
    @SerializedName("hometype")
    private String homeType = "";
    @SerializedName("beds")
    private String beds = "";
    @SerializedName("occupants")
    private String occupants = "";
    @SerializedName("sqft")
    private String squareFeet = "";
    @SerializedName("electricbill")
    private String electricBill = "";
    @SerializedName("gasbill")
    private String gasBill = "";
    @SerializedName("waterbill")
    private String waterBill = "";
    @SerializedName("needsolar")
    private String needSolar = "";
    /**
     * Either capitalisation of the key is accepted. There is no getter or setter, so syncFlags is
     * the only method that reads this value.
     */
    @SerializedName(value = "isCompleteQuestionnaire", alternate = "iscompletequestionnaire")
    private boolean questionnaireComplete;
    /**
     * rating is an int, so a fractional JSON number here makes Gson's int reading fail. beds, sqft
     * and the bill fields are Strings and take any text.
     */
    @SerializedName("rating")
    private int rating = 0;
    @SerializedName("homeselfestarted")
    private int melsaRioStarted = 0;
    /**
     * Like questionnaireComplete, this value is read only by syncFlags, which turns it into
     * registrationFlag.
     */
    @SerializedName(value = "isRegistrationComplete", alternate = "isregistrationcomplete")
    private boolean registrationComplete;
    /**
     * With no annotation, the JSON key for this field and the next one depends on Gson's
     * field-naming policy. The value stays 0 until syncFlags or setRegistrationFlag changes it.
     */
    private int registrationFlag = 0;
    private int questionnaireFlag = 0;
    @SerializedName("homewarranty")
    private int homeWarranty = 0;
    @SerializedName("eefreporturl")
    private String eefReportUrl = "";
    @SerializedName("howlong")
    private String howLong = "";
    @SerializedName("wantbuy")
    private String wantBuy = "";
    @SerializedName("changes")
    private String changes = "";
    /**
     * The three notes share one declaration and have no key annotation and no default, so they
     * start as null.
     */
    private String primaryNote, secondaryNote, tertiaryNote;

    /**
     * When Gson builds a HomeProfile it calls this constructor, which is why the field
     * initializers above take effect before any JSON values are copied in.
     */
    public HomeProfile() {
    }

    public int getRating() {
        return rating;
    }

    public String getRatingRemarks() {
        return ratingRemarks;
    }

    public String getNeedSolar() {
        return needSolar;
    }

    public String getSquareFeet() {
        return squareFeet;
    }

    public String getState() {
        return state;
    }

    public int getUserId() {
        return userId;
    }

    public String getWantBuy() {
        return wantBuy;
    }

    public int getHomeWarranty() {
        return homeWarranty;
    }

    public String getWaterBill() {
        return waterBill;
    }

    public String getZip() {
        return zip;
    }

    // mirrors the boolean completion states into the int flags
    public void syncFlags() {
        // This overwrites whatever setRegistrationFlag or setQuestionnaireFlag stored earlier. For
        // example, with registrationComplete true the flag becomes 1 even if it had been set to 0,
        // and false always gives 0.
        registrationFlag = registrationComplete ? 1 : 0;
        questionnaireFlag = questionnaireComplete ? 1 : 0;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public void setBeds(String beds) {
        this.beds = beds;
    }

    public void setMelsaRioId(int melsaRioId) {
        this.melsaRioId = melsaRioId;
    }

    public void setChanges(String changes) {
        this.changes = changes;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    /**
     * This sets the flag directly without touching questionnaireComplete, so a later syncFlags
     * call replaces the value.
     */
    public void setQuestionnaireFlag(int questionnaireFlag) {
        this.questionnaireFlag = questionnaireFlag;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setMelsaRioStarted(int melsaRioStarted) {
        this.melsaRioStarted = melsaRioStarted;
    }

    public void setEefReportUrl(String eefReportUrl) {
        this.eefReportUrl = eefReportUrl;
    }

    public String getBeds() {
        return beds;
    }

    /**
     * As with setQuestionnaireFlag, the value set here lasts only until the next syncFlags call.
     */
    public void setRegistrationFlag(int registrationFlag) {
        this.registrationFlag = registrationFlag;
    }

    public void setElectricBill(String electricBill) {
        this.electricBill = electricBill;
    }

    public String getChanges() {
        return changes;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCity() {
        return city;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getEefReportUrl() {
        return eefReportUrl;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setSecondaryNote(String secondaryNote) {
        this.secondaryNote = secondaryNote;
    }

    public String getElectricBill() {
        return electricBill;
    }

    public void setHomeWarranty(int homeWarranty) {
        this.homeWarranty = homeWarranty;
    }

    public void setGasBill(String gasBill) {
        this.gasBill = gasBill;
    }

    public String getEmail() {
        return email;
    }

    public void setPrimaryNote(String primaryNote) {
        this.primaryNote = primaryNote;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setHomeType(String homeType) {
        this.homeType = homeType;
    }

    public String getSecondaryNote() {
        return secondaryNote;
    }

    public void setHowLong(String howLong) {
        this.howLong = howLong;
    }

    public String getGasBill() {
        return gasBill;
    }

    public void setTertiaryNote(String tertiaryNote) {
        this.tertiaryNote = tertiaryNote;
    }

    public int getMelsaRioId() {
        return melsaRioId;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPrimaryNote() {
        return primaryNote;
    }

    public void setUtilityCompany(String utilityCompany) {
        this.utilityCompany = utilityCompany;
    }

    public String getHomeType() {
        return homeType;
    }

    public void setOccupants(String occupants) {
        this.occupants = occupants;
    }

    public String getHowLong() {
        return howLong;
    }

    public void setRatingRemarks(String ratingRemarks) {
        this.ratingRemarks = ratingRemarks;
    }

    public int getQuestionnaireFlag() {
        return questionnaireFlag;
    }

    public void setNeedSolar(String needSolar) {
        this.needSolar = needSolar;
    }

    public int getMelsaRioStarted() {
        return melsaRioStarted;
    }

    public void setSquareFeet(String squareFeet) {
        this.squareFeet = squareFeet;
    }

    public int getRegistrationFlag() {
        return registrationFlag;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTertiaryNote() {
        return tertiaryNote;
    }

    public void setWantBuy(String wantBuy) {
        this.wantBuy = wantBuy;
    }

    public String getLastName() {
        return lastName;
    }

    public void setWaterBill(String waterBill) {
        this.waterBill = waterBill;
    }

    public String getUtilityCompany() {
        return utilityCompany;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getOccupants() {
        return occupants;
    }

    public int getAddressId() {
        return addressId;
    }
}

/*
 * Home lead record that Gson fills from JSON: contact and address details, a separate mailing
 * address, home facts, bills, survey answers, ratings and workflow flags arrive under the
 * @SerializedName keys. Most fields start at an explicit default, usually an empty string, so keys
 * missing from the JSON keep those values when Gson builds the object through its no-argument
 * constructor. The selected flag is stored as a boolean but exposed as 1 or 0, and the
 * modified-time accessors read and write a field of this class rather than the inherited one.
 */
package app.homeprofile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A home lead: the customer's contact details, home profile and bills.
 */
public class HomeLead extends BaseRecord implements Serializable {
	/**
	 * Starts at -1 rather than 0, as does priority; a lead read from JSON without a "userid" key
	 * keeps -1.
	 */
	@SerializedName("userid")
	private int userId = -1;

	@SerializedName("firstname")
	private String firstName = "";

	@SerializedName("lastname")
	private String lastName = "" ;

	@SerializedName("address1")
	private String address1 = "";

	@SerializedName("address2")
	private String address2 = "";

	@SerializedName("city")
	private String city = "";

	@SerializedName("state")
	private String state = "";

	@SerializedName("zip")
	private String zip = "";

	private String comment = "";

	@SerializedName("phno")
	private String phone = "";

	@SerializedName("email")
	private String email = "";

	private String memo = "";
	private String label = "";
	private int priority = -1;

	/**
	 * A double, so fractional ratings such as 4.5 are kept; it starts at 0.
	 */
	@SerializedName("rating")	
	private double rating = 0;
	
	@SerializedName("ratingremarks")
	private String ratingRemarks = "";

	@SerializedName("mailingaddress1")
	private String mailingAddress1 = "";

	@SerializedName("mailingaddress2")
	private String mailingAddress2 = "";
	
	@SerializedName("mailingcity")
	private String mailingCity = "";
	
	@SerializedName("mailingstate")
	private String mailingState = "";
	
	@SerializedName("mailingzip1")
	private String mailingZip1 = "";
	
	/**
	 * These completion flags are strings, not booleans, and start as the empty string, so callers
	 * must compare the text rather than test true or false.
	 */
	@SerializedName("isMailingAddressSame")
	private String mailingAddressSame = "";
	
	@SerializedName("isRegistrationComplete")
	private String registrationComplete = "";
	
	@SerializedName("isCompleteQuestionnaire")
	private String questionnaireComplete = "";
	
	@SerializedName("hometype")
	private String homeType = "";
	
	@SerializedName("beds")
	private String beds = "";	
	
	@SerializedName("occupants")
	private String occupants = "";
	
	@SerializedName("sqft")
	private String sqft = "";
	
	@SerializedName("electricbill")
	private String electricBill = "";
	
	@SerializedName("gasbill")
	private String gasBill = "";
	
	@SerializedName("waterbill")
	private String waterBill = "";
	
	@SerializedName("accessedfrom")
	private String accessedFrom = "";
	
	@SerializedName("model")
	private String model = "";
	
	private String auxiliaryNote = "";

	@SerializedName("udid")
	private String deviceId = "";
	
	/**
	 * createdDate and modifiedDate are JSON date strings kept apart from BaseRecord's long
	 * createdTime and modifiedTime; nothing here converts between them.
	 */
	@SerializedName("createddate")
	private String createdDate = "";

	@SerializedName("modifieddate")
	private String modifiedDate = "";
	
	/**
	 * Unlike most fields, leadSource and leadDate have no initializer, so they stay null when the
	 * key is absent.
	 */
	@SerializedName("leadsource")
	private String leadSource;
	
	@SerializedName("UtilityCompany")
	private String utilityCompany = "";
	
	@SerializedName("token")
	private String token = "";
	
	@SerializedName("leaddate")
	private String leadDate;
		
	/**
	 * homeSelfEvalId, addressId and agentId start at 0, which is also what a missing key leaves.
	 */
	@SerializedName("homeselfeid")
	private int homeSelfEvalId = 0;
	
	@SerializedName("addressid")
	private int addressId = 0;
	
	@SerializedName("needsolar")
	private String needSolar = "";
	
	@SerializedName("agentid")
	private int agentId = 0;
	
	private boolean selected = false;
	
	@SerializedName("homewarranty")
	private int homeWarranty = 0;
	
	@SerializedName("howlong")
	private String howLong = "";
	
	@SerializedName("wantbuy")
	private String wantBuy = "";
	
	@SerializedName("changes")
	private String changes = "";
	
	/**
	 * newLead, otherInfoComplete, billValue and currentValue default to false when their key is
	 * absent.
	 */
	@SerializedName("isnewlead")
	private boolean newLead;
	
	@SerializedName("leadtype")
	private int leadType = 0;
	
	@SerializedName("otherinfocomplete")
	private boolean otherInfoComplete;
	
	/**
	 * extraNotes has no initializer or annotation, so it stays null unless set or matched by its
	 * own field name.
	 */
	private String extraNotes;
	
	@SerializedName("billvalue")
	private boolean billValue;
	
	@SerializedName("currentvalue")
	private boolean currentValue;

	//Own modified time; getModifiedTime/setModifiedTime use this field
	//instead of the one inherited from the parent.
	private long modifiedTime2 = 0;

	/**
	 * Returns 1 when selected and 0 otherwise, mirroring setSelected.
	 */
	public int getSelected() {
		return selected ? 1 : 0;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getOccupants() {
		return occupants;
	}

	public String getPhone() {
		return phone;
	}

	public double getRating() {
		return rating;
	}

	public String getRatingRemarks() {
		return ratingRemarks;
	}

	public String getNeedSolar() {
		return needSolar;
	}

	public String getSqft() {
		return sqft;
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
	public boolean isBillValue() {
		return billValue;
	}
	public boolean isCurrentValue() {
		return currentValue;
	}
	public boolean isNewLead() {
		return newLead;
	}
	public boolean isOtherInfoComplete() {
		return otherInfoComplete;
	}

	/**
	 * Reads modifiedTime2, so it returns 0 until setModifiedTime runs, whatever the inherited
	 * modifiedTime field holds.
	 */
	@Override
	public long getModifiedTime() {
		return modifiedTime2;
	}

	/**
	 * Stores any double as given, with no range or NaN check.
	 */
	public void setRating(double rating) {
		this.rating = rating;
	}

	/**
	 * Writes only modifiedTime2; the inherited field is left unchanged, so code reading
	 * BaseRecord's modifiedTime directly sees a different value.
	 */
	@Override
	public void setModifiedTime(long modifiedTime) {
		this.modifiedTime2 = modifiedTime;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public void setBillValue(boolean billValue) {
		this.billValue = billValue;
	}

	public void setAddressId(int addressId) {
		this.addressId = addressId;
	}

	/**
	 * The token is stored as given; it starts as the empty string rather than null.
	 */
	public void setToken(String token) {
		this.token = token;
	}

	public void setCurrentValue(boolean currentValue) {
		this.currentValue = currentValue;
	}

	public void setAgentId(int agentId) {
		this.agentId = agentId;
	}

	public void setBeds(String beds) {
		this.beds = beds;
	}

	public void setNewLead(boolean newLead) {
		this.newLead = newLead;
	}

	public String getAddress1() {
		return address1;
	}

	/**
	 * No range check is applied; any int, including the -1 default, is stored.
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setChanges(String changes) {
		this.changes = changes;
	}

	public void setOtherInfoComplete(boolean otherInfoComplete) {
		this.otherInfoComplete = otherInfoComplete;
	}

	public int getAddressId() {
		return addressId;
	}

	public void setHomeSelfEvalId(int homeSelfEvalId) {
		this.homeSelfEvalId = homeSelfEvalId;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getAgentId() {
		return agentId;
	}

	public void setLeadType(int leadType) {
		this.leadType = leadType;
	}

	public void setElectricBill(String electricBill) {
		this.electricBill = electricBill;
	}

	public String getToken() {
		return token;
	}

	/**
	 * Only 1 selects the lead; 0, 2 or -1 all clear it, so getSelected after setSelected(2)
	 * returns 0.
	 */
	public void setSelected(int selected) {
		this.selected = (selected == 1) ? true : false;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBeds() {
		return beds;
	}

	/**
	 * Overwrites the -1 default; nothing prevents setting it back to -1.
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getChanges() {
		return changes;
	}

	public void setGasBill(String gasBill) {
		this.gasBill = gasBill;
	}

	public void setHomeWarranty(int homeWarranty) {
		this.homeWarranty = homeWarranty;
	}

	public String getCity() {
		return city;
	}

	public String getAddress2() {
		return address2;
	}

	public void setHomeType(String homeType) {
		this.homeType = homeType;
	}

	public String getElectricBill() {
		return electricBill;
	}

	public void setHowLong(String howLong) {
		this.howLong = howLong;
	}

	public String getEmail() {
		return email;
	}

	public void setQuestionnaireComplete(String questionnaireComplete) {
		this.questionnaireComplete = questionnaireComplete;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setRegistrationComplete(String registrationComplete) {
		this.registrationComplete = registrationComplete;
	}

	public String getGasBill() {
		return gasBill;
	}

	public void setExtraNotes(String extraNotes) {
		this.extraNotes = extraNotes;
	}

	public int getPriority() {
		return priority;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public int getHomeSelfEvalId() {
		return homeSelfEvalId;
	}

	/**
	 * leadDate is a free-form string; no format is checked when it is set.
	 */
	public void setLeadDate(String leadDate) {
		this.leadDate = leadDate;
	}

	public String getHomeType() {
		return homeType;
	}

	public void setLeadSource(String leadSource) {
		this.leadSource = leadSource;
	}

	public String getHowLong() {
		return howLong;
	}

	public void setUtilityCompany(String utilityCompany) {
		this.utilityCompany = utilityCompany;
	}

	public String getQuestionnaireComplete() {
		return questionnaireComplete;
	}

	public void setOccupants(String occupants) {
		this.occupants = occupants;
	}

	public String getRegistrationComplete() {
		return registrationComplete;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getExtraNotes() {
		return extraNotes;
	}

	public void setRatingRemarks(String ratingRemarks) {
		this.ratingRemarks = ratingRemarks;
	}

	public String getLastName() {
		return lastName;
	}

	public void setNeedSolar(String needSolar) {
		this.needSolar = needSolar;
	}

	public String getLeadDate() {
		return leadDate;
	}

	public void setSqft(String sqft) {
		this.sqft = sqft;
	}

	public String getLeadSource() {
		return leadSource;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getLeadType() {
		return leadType;
	}

	public void setWantBuy(String wantBuy) {
		this.wantBuy = wantBuy;
	}

	public String getUtilityCompany() {
		return utilityCompany;
	}

	public void setWaterBill(String waterBill) {
		this.waterBill = waterBill;
	}

}

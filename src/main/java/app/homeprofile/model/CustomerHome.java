/*
 * Customer home record filled from JSON by Gson: the address, utility bills, home details and a
 * list of self-evaluations arrive under the @SerializedName keys, and each field has a plain
 * getter and setter except that list, which has only a getter. Survey-style answers such as bills,
 * beds and square footage are kept as strings that start as the empty string, while the address
 * and id fields keep Java's defaults of null and 0 until set.
 */
package app.homeprofile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerHome extends BaseRecord implements Serializable {

	@SerializedName("addressid")
	private int addressId;

	@SerializedName("customerid")
	private int customerId;

	@SerializedName("address1")
	private String address1;

	@SerializedName("city")
	private String city;

	@SerializedName("state")
	private String state;

	@SerializedName("zip")
	private String zip;

	/**
	 * With no setter, this list is null unless Gson fills it from the "homeselfes" key; the getter
	 * returns the same list object, so changes made through it change this record.
	 */
	@SerializedName("homeselfes")
	private ArrayList<HomeProfile> homeSelfEvals;

	private String contactInfo;

	private String billingInfo;

	/**
	 * Unlike the other keys this one is capitalized, and Gson matches key names case-sensitively,
	 * so a "utilitycompany" key would not fill it.
	 */
	@SerializedName("UtilityCompany")
	private String utilityCompany = "";

	@SerializedName("ratingremarks")
	private String ratingRemarks = "";

	@SerializedName("hometype")
	private String homeType = "";

	/**
	 * Kept as text, so a value such as "3", or an empty string, needs parsing and an empty check
	 * before any arithmetic.
	 */
	@SerializedName("beds")
	private String beds = "";	

	@SerializedName("occupants")
	private String occupants = "";

	@SerializedName("sqft")
	private String sqft = "";

	/**
	 * An absent key leaves the empty-string default, which callers cannot tell apart from an empty
	 * value that was actually sent.
	 */
	@SerializedName("electricbill")
	private String electricBill = "";

	@SerializedName("gasbill")
	private String gasBill = "";

	@SerializedName("waterbill")
	private String waterBill = "";

	@SerializedName("needsolar")
	private String needSolar = "";

	/**
	 * Stored as an int starting at 0, so Gson expects a JSON number for this key rather than text.
	 */
	@SerializedName("homewarranty")
	private int homeWarranty = 0;

	@SerializedName("howlong")
	private String howLong = "";

	@SerializedName("wantbuy")
	private String wantBuy = "";

	@SerializedName("changes")
	private String changes = "";

	private String extraInfo ;

	
	
	public String getZip() {
		return zip;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public void setAddressId(int addressId) {
		this.addressId = addressId;
	}

	public void setBeds(String beds) {
		this.beds = beds;
	}

	public void setChanges(String changes) {
		this.changes = changes;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public String getAddress1() {
		return address1;
	}

	public void setHomeWarranty(int homeWarranty) {
		this.homeWarranty = homeWarranty;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getBeds() {
		return beds;
	}

	public void setElectricBill(String electricBill) {
		this.electricBill = electricBill;
	}

	public String getChanges() {
		return changes;
	}

	public void setBillingInfo(String billingInfo) {
		this.billingInfo = billingInfo;
	}

	public String getCity() {
		return city;
	}

	public void setGasBill(String gasBill) {
		this.gasBill = gasBill;
	}

	public String getElectricBill() {
		return electricBill;
	}

	public void setHomeType(String homeType) {
		this.homeType = homeType;
	}

	public String getBillingInfo() {
		return billingInfo;
	}

	public void setHowLong(String howLong) {
		this.howLong = howLong;
	}

	public String getGasBill() {
		return gasBill;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getHomeType() {
		return homeType;
	}

	public void setUtilityCompany(String utilityCompany) {
		this.utilityCompany = utilityCompany;
	}

	public String getHowLong() {
		return howLong;
	}

	public void setOccupants(String occupants) {
		this.occupants = occupants;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setContactInfo(String contactInfo) {
		this.contactInfo = contactInfo;
	}

	public String getUtilityCompany() {
		return utilityCompany;
	}

	public void setRatingRemarks(String ratingRemarks) {
		this.ratingRemarks = ratingRemarks;
	}

	public String getOccupants() {
		return occupants;
	}

	public void setNeedSolar(String needSolar) {
		this.needSolar = needSolar;
	}

	public int getAddressId() {
		return addressId;
	}

	public void setSqft(String sqft) {
		this.sqft = sqft;
	}

	public String getContactInfo() {
		return contactInfo;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getRatingRemarks() {
		return ratingRemarks;
	}

	public void setWantBuy(String wantBuy) {
		this.wantBuy = wantBuy;
	}

	public void setWaterBill(String waterBill) {
		this.waterBill = waterBill;
	}

	public String getNeedSolar() {
		return needSolar;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getSqft() {
		return sqft;
	}

	public String getState() {
		return state;
	}

	public ArrayList<HomeProfile> getHomeSelfEvals() {
		return homeSelfEvals;
	}

	public int getCustomerId() {
		return customerId;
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

}

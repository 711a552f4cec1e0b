/*
 * Savings estimate for one home, filled by Gson from the @SerializedName keys and edited through
 * plain setters: address, year built and floor area describe the home, and four doubles hold the
 * yearly cost, expected cost, savings and rebates. Nothing here derives one amount from another,
 * so savings is stored as given rather than computed from the two costs.
 */
package app.homeprofile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A savings estimate for a home: yearly and expected cost, savings and rebates.
 */
public class SavingsEstimate extends BaseRecord implements Serializable {

	@SerializedName("userid")
	private int userId;
	
	@SerializedName("agentid")
	private int agentId;

	@SerializedName("liteid")
	private int liteId;

	@SerializedName("address1")
	private String address1;

	@SerializedName("city")
	private String city;

	@SerializedName("state")
	private String state;

	@SerializedName("zip")
	private String zip;

	@SerializedName("yearbuilt")
	private String yearBuilt;

	/**
	 * Floor area is an int here, unlike the string sqft in CustomerHome and HomeLead, so Gson
	 * needs a JSON number for this key.
	 */
	@SerializedName("sqft")
	private int sqft;

	/**
	 * Money is held as binary doubles, so values like 0.1 are not exact and sums of many amounts
	 * can drift by fractions of a cent.
	 */
	@SerializedName("yearlycost")
	private double yearlyCost;

	@SerializedName("expectedcost")
	private double expectedCost;

	@SerializedName("savings")
	private double savings;

	@SerializedName("rebates")
	private double rebates;

	private String notes;

	private String summary;

	/**
	 * A string separate from BaseRecord's long createdTime; the two are not kept in step.
	 */
	@SerializedName("createddate")
	private String createdDate;

	public void setExpectedCost(double expectedCost) {
		this.expectedCost = expectedCost;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public void setRebates(double rebates) {
		this.rebates = rebates;
	}

	public void setAgentId(int agentId) {
		this.agentId = agentId;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setSavings(double savings) {
		this.savings = savings;
	}

	public void setLiteId(int liteId) {
		this.liteId = liteId;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getAddress1() {
		return address1;
	}

	public void setYearlyCost(double yearlyCost) {
		this.yearlyCost = yearlyCost;
	}

	public void setSqft(int sqft) {
		this.sqft = sqft;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public int getAgentId() {
		return agentId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getCity() {
		return city;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setYearBuilt(String yearBuilt) {
		this.yearBuilt = yearBuilt;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public double getExpectedCost() {
		return expectedCost;
	}

	public String getNotes() {
		return notes;
	}

	public int getLiteId() {
		return liteId;
	}

	public int getSqft() {
		return sqft;
	}

	public String getSummary() {
		return summary;
	}

	public double getRebates() {
		return rebates;
	}

	public double getSavings() {
		return savings;
	}

	public String getState() {
		return state;
	}

	public int getUserId() {
		return userId;
	}

	public String getYearBuilt() {
		return yearBuilt;
	}

	public double getYearlyCost() {
		return yearlyCost;
	}

	public String getZip() {
		return zip;
	}

}

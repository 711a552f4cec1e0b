/*
 * Serializable holder of seven address strings, each null until its setter runs; it does not
 * extend BaseRecord, so it carries no status or timestamps.
 */
package app.homeprofile.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and a
 * changed field set makes copies serialized before the change fail to read back.
 */
public class AddressDetails implements Serializable {
	private String street;
	private String unit;
	private String town;
	private String county;
	private String country;
	private String postalCode;
	private String region;
	
	public String getStreet() {
		return street;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getPostalCode() {
		return postalCode;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getCounty() {
		return county;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}
	public void setTown(String town) {
		this.town = town;
	}
	public void setCounty(String county) {
		this.county = county;
	}
}

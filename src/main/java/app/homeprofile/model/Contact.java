/*
 * Contact record that Gson fills from JSON through the @SerializedName keys, with a getter and
 * setter for most fields plus two derived views: a full name built lazily from the JSON first and
 * last names, and the excluded flag exposed as 1 or 0. Fields without annotations match JSON keys
 * by their field names under Gson's default naming.
 */
package app.homeprofile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A contact with name, e-mail, address and phone details.
 */
public class Contact extends BaseRecord implements Serializable {

	// Available email providers
	public enum EmailProvider {
		/**
		 * Codes run from 1 to 5 in declaration order, independent of ordinal(), which starts at 0.
		 */
		GMAIL(1),
		HOTMAIL(2),
		YAHOO(3),
		AOL(4),
		PHONE(5),;
		public int code;
		EmailProvider(int code) {
			this.code = code;
		}
	}

	@SerializedName("id")
	private int contactId ;
	@SerializedName("firstname")
	private String firstName ;
	@SerializedName("lastname")
	private String lastName ;
	private String fullName ;
	@SerializedName("emailaddress")
	private String emailAddress ;
	private String nickname ;
	@SerializedName("address")
	private String address ;
	private String middleName ;
	private String company ;
	private String phone ;
	@SerializedName("modifieddate")
	private String modifiedDate = "";
	@SerializedName("excluded")
	private boolean excluded = false;
	private int status2;
	private int score;
	
	public void setAddress(String address) {
		this.address = address;
	}
	public void setExcluded(boolean excluded) {
		this.excluded = excluded;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}
	public void setContactId(int contactId) {
		this.contactId = contactId;
	}
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}
	public String getAddress() {
		return address;
	}
	public void setStatus2(int status2) {
		this.status2 = status2;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public int getScore() {
		return score;
	}
	/**
	 * Only 1 sets excluded; any other value, such as 0, 2 or -1, clears it.
	 */
	public void setExcludedFlag(int excludedFlag) {
		this.excluded = (excludedFlag == 1) ? true : false;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getMiddleName() {
		return middleName;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public int getContactId() {
		return contactId;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getEmailAddress() {
		return emailAddress;
	}
	public int getStatus2() {
		return status2;
	}
	public String getFullName() {
		// The name is computed once and cached in fullName, and a later setFullName(null) forces a
		// rebuild; with both names null it caches an empty string.
		if (fullName == null) {
			String s ="";
			if (firstName == null || lastName == null) {
				if (firstName != null) {
					s += firstName;
				}
				if (lastName != null) {
					s += lastName;
				}
			} else {
				// contentEquals is case-sensitive: "Ann" and "Lee" give "Ann Lee", "Ann" and "Ann"
				// give "Ann", but "ann" and "Ann" give "ann Ann".
				if ( ! firstName.contentEquals(lastName)) {
					s += firstName + " " + lastName;
				} else {
					s = firstName;
				}
			}
			fullName = s;
		}
		return fullName;
	}
	public int getExcludedFlag() {
		return (excluded) ? 1 :0 ;
	}
	public String getNickname() {
		return nickname;
	}
	public String getCompany() {
		return company;
	}
	public String getPhone() {
		return phone;
	}
	public boolean isExcluded() {
		return excluded;
	}

	
}

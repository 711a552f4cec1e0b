/*
 * Holds a provider's id, name, phone and e-mail with BaseRecord's status and timestamps; it has no
 * @SerializedName mappings and is not Serializable, and its fields stay null, or 0 for the id,
 * until set.
 */
package app.homeprofile.model;

public class ProviderInfo extends BaseRecord {
	private int providerId;
	private String providerName;
	private String providerPhone;
	private String providerEmail;
	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}
	public void setProviderId(int providerId) {
		this.providerId = providerId;
	}
	public void setProviderPhone(String providerPhone) {
		this.providerPhone = providerPhone;
	}
	public void setProviderEmail(String providerEmail) {
		this.providerEmail = providerEmail;
	}
	public int getProviderId() {
		return providerId;
	}
	public String getProviderName() {
		return providerName;
	}
	public String getProviderPhone() {
		return providerPhone;
	}
	public String getProviderEmail() {
		return providerEmail;
	}

	
}

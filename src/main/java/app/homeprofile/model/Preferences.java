/*
 * Plain holder for timezone, currency, language and units as strings, each null until set; it
 * neither extends BaseRecord nor implements Serializable, and no value is validated, so any
 * string, including an empty one, is accepted.
 */
package app.homeprofile.model;

/**
 * Timezone, currency, language and units preferences.
 */
public class Preferences {
	private String timezone;
	private String currency;
	private String language;
	private String units;

	public String getTimezone() {
		return timezone;
	}
	
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}
	
	public String getCurrency() {
		return currency;
	}
	
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	public String getLanguage() {
		return language;
	}
	
	public void setLanguage(String language) {
		this.language = language;
	}

	public String getUnits() {
		return units;
	}

	public void setUnits(String units) {
		this.units = units;
	}
}

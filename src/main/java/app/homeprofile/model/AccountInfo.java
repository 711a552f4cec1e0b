/*
 * Holds a label, a string value and an on/off flag on top of BaseRecord's status and timestamps;
 * label and value are null and enabled is false until set.
 */
package app.homeprofile.model;

/**
 * A labelled value that can be enabled or disabled.
 */
public class AccountInfo extends BaseRecord {
	private String label;
	private boolean enabled;
	private String value;
	
	public void setValue(String value) {
		this.value = value;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public String getLabel() {
		return label;
	}

	public boolean isEnabled() {
		return enabled;
	}

	
}

/*
 * Links a smart app's id, name and client id to a category string, read by Gson from the "spid",
 * "cid", "smartapp" and "category" keys; category has a getter but no setter, so it holds what was
 * deserialized.
 */
package app.homeprofile.model;

import com.google.gson.annotations.SerializedName;

/**
 * Maps a smart app id to its category.
 */
public class SmartAppCategory extends BaseRecord {
	@SerializedName("spid")
	private int smartAppId;
	@SerializedName("cid")
	private int clientId;
	@SerializedName("smartapp")
	private String smartApp;
	@SerializedName("category")
	private String category;
		
	public void setSmartApp(String smartApp) {
		this.smartApp = smartApp;
	}
	public void setClientId(int clientId) {
		this.clientId = clientId;
	}
	public void setSmartAppId(int smartAppId) {
		this.smartAppId = smartAppId;
	}
	public String getCategory() {
		return category;
	}
	public int getClientId() {
		return clientId;
	}
	public String getSmartApp() {
		return smartApp;
	}
	public int getSmartAppId() {
		return smartAppId;
	}	
}

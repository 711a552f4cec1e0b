/*
 * Holds dashboard state that Gson fills from JSON: top-level unread, revision and promo fields
 * plus three private nested sections for lead generation, social marketing and lead management,
 * each with a tutorial, a status and per-channel status and count records. Dashboard exposes flat
 * getters and setters that reach into those sections. Only status setters create a missing section
 * or channel object; the tutorial, count and new-count setters and the nested getters read through
 * existing objects and throw NullPointerException where one is null. On a new Dashboard, call the
 * section status setter, then the channel status setter, before any count or tutorial setter.
 */
package app.homeprofile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// Dashboard object de-serializes into the model data-structure
// and has mappings for information being recorded
public class Dashboard extends BaseRecord implements Serializable {
	@SerializedName("unread")
	private int unread;
	
	private int revision;	

	@SerializedName("autoleadgeneration")
	private AutoLeadGeneration leadGeneration;

	@SerializedName("autosocialmarketing")
	private AutoSocialMarketing socialMarketing;

	@SerializedName("manageleads")
	private ManageLeads manageLeads;
	
	@SerializedName("nopaidpromos")
	private boolean noPaidPromos;
	
	/**
	 * There is no setter for unread, so it holds whatever Gson read, or 0.
	 */
	public int getUnread() {
		return unread;
	}
	
	public boolean isNoPaidPromos() {
		return noPaidPromos;
	}
	
	/**
	 * A non-static inner class, so each instance is tied to an enclosing Dashboard; its status
	 * field is separate from the status inherited from BaseRecord, which getStatus returns.
	 */
	private class AutoLeadGeneration implements Serializable {
		@SerializedName("tutorial")
		private String tutorial;
		@SerializedName("status")
		private int status;
		@SerializedName("socialinvite")
		private SocialInvite socialInvite;
		@SerializedName("emailinvite")
		private EmailInvite emailInvite;
		private class SocialInvite implements Serializable {
			@SerializedName("count")
			private int count;
			@SerializedName("status")
			private int status;
		}
		private class EmailInvite implements Serializable {
			@SerializedName("count")
			private int count;
			@SerializedName("status")
			private int status;
		}
	}
	/**
	 * Needs leadGeneration to exist already, from JSON or setLeadGenerationStatus; on a new
	 * Dashboard it throws NullPointerException.
	 */
	public void setLeadGenerationTutorial(String tutorial) {
		leadGeneration.tutorial = tutorial;
	}
	public void setRevision(int revision) {
		this.revision = revision;
	}
	public void setSocialMarketingTutorial(String tutorial) {
		socialMarketing.tutorial = tutorial;
	}
	public void setLeadGenerationStatus(int status) {
		if (leadGeneration == null) {
			// this.new binds the inner instance to this Dashboard; a non-static inner class cannot
			// be created without an enclosing instance.
			leadGeneration = this.new AutoLeadGeneration();
		}
		leadGeneration.status = status;
	}
	public void setManageLeadsTutorial(String tutorial) {
		manageLeads.tutorial = tutorial;
	}
	public int getRevision() {
		return revision;
	}
	public void setSocialMarketingStatus(int status) {
		if (socialMarketing == null) {
			socialMarketing = new AutoSocialMarketing();
		}
		socialMarketing.status = status;
	}
	/**
	 * Reads the section's own status, not BaseRecord's; throws NullPointerException if no lead
	 * generation section was read or set.
	 */
	public int getLeadGenerationStatus() {
		return leadGeneration.status;
	}
	/**
	 * Needs both manageLeads and its contacts record: setManageLeadsStatus(1), then
	 * setManageLeadsContactsStatus(0), then setManageLeadsContactsCount(4) leaves
	 * getManageLeadsContactsCount() at 4.
	 */
	public void setManageLeadsContactsCount(int count) {
		manageLeads.contacts.count = count;
	}
	public String getLeadGenerationTutorial() {
		return leadGeneration.tutorial;
	}
	public void setManageLeadsContactsStatus(int status) {
		// Only contacts is checked, so manageLeads itself must already exist, through JSON or
		// setManageLeadsStatus.
		if (manageLeads.contacts == null) {
			manageLeads.contacts = manageLeads.new ContactStats();
		}
		manageLeads.contacts.status = status;
	}
	public int getSocialMarketingStatus() {
		return socialMarketing.status;
	}
	public void setSocialMarketingEmailCount(int count) {
		socialMarketing.email.count = count;
	}
	public String getSocialMarketingTutorial() {
		return socialMarketing.tutorial;
	}
	public void setLeadGenerationEmailCount(int count) {
		leadGeneration.emailInvite.count = count;
	}
	public int getManageLeadsContactsCount() {
		return manageLeads.contacts.count;
	}
	public void setLeadGenerationEmailStatus(int status) {
		// Creates the email record inside the existing leadGeneration but does not create
		// leadGeneration, so setLeadGenerationStatus must come first on a new Dashboard.
		if (leadGeneration.emailInvite == null) {
			leadGeneration.emailInvite = leadGeneration.new EmailInvite();
		}
		leadGeneration.emailInvite.status = status;
	}
	public int getManageLeadsContactsStatus() {
		return manageLeads.contacts.status;
	}
	public void setSocialMarketingEmailStatus(int status) {
		// Likewise relies on socialMarketing existing; setSocialMarketingStatus is what creates
		// it.
		if (socialMarketing.email == null) {
			socialMarketing.email = socialMarketing.new EmailStats();
		}
		socialMarketing.email.status = status;
	}
	public int getSocialMarketingEmailCount() {
		return socialMarketing.email.count;
	}
	public void setSocialMarketingFacebookCount(int count) {
		socialMarketing.facebook.count = count;
	}
	public int getLeadGenerationEmailCount() {
		return leadGeneration.emailInvite.count;
	}
	public void setSocialMarketingFacebookStatus(int status) {
		if (socialMarketing.facebook == null) {
			socialMarketing.facebook = socialMarketing.new FacebookStats();
		}		
		socialMarketing.facebook.status = status;
	}
	public int getLeadGenerationEmailStatus() {
		return leadGeneration.emailInvite.status;
	}
	public void setManageLeadsLeadsCount(int count) {
		manageLeads.leads.count = count;
	}
	public int getSocialMarketingEmailStatus() {
		return socialMarketing.email.status;
	}
	public void setManageLeadsLeadsStatus(int status) {
		if (manageLeads.leads == null) {
			manageLeads.leads = manageLeads.new LeadStats();
		}
		manageLeads.leads.status = status;
	}
	public void setManageLeadsStatus(int status) {
		// Creating ManageLeads here leaves its leads and contacts null until their own status
		// setters run.
		if (manageLeads == null) {
			manageLeads = new ManageLeads();
		}
		manageLeads.status = status;
	}
	public int getSocialMarketingFacebookCount() {
		return socialMarketing.facebook.count;
	}
	public int getSocialMarketingFacebookStatus() {
		return socialMarketing.facebook.status;
	}
	/**
	 * newCount is kept apart from count, so setting one never changes the other.
	 */
	public void setManageLeadsContactsNewCount(int newCount) {
		manageLeads.contacts.newCount = newCount;
	}
	public int getManageLeadsLeadsCount() {
		return manageLeads.leads.count;
	}
	public void setManageLeadsLeadsNewCount(int newCount) {
		manageLeads.leads.newCount = newCount;
	}
	public int getManageLeadsLeadsStatus() {
		return manageLeads.leads.status;
	}
	public void setLeadGenerationSocialCount(int count) {
		leadGeneration.socialInvite.count = count;
	}
	public int getManageLeadsStatus() {
		return manageLeads.status;
	}
	public void setLeadGenerationSocialStatus(int status) {
		if (leadGeneration.socialInvite == null) {
			leadGeneration.socialInvite = leadGeneration.new SocialInvite();
		}
		leadGeneration.socialInvite.status = status;
	}
	public String getManageLeadsTutorial() {
		return manageLeads.tutorial;
	}
	public void setSocialMarketingTwitterCount(int count) {
		socialMarketing.twitter.count = count;
	}
	public int getManageLeadsContactsNewCount() {
		return manageLeads.contacts.newCount;
	}
	public void setSocialMarketingTwitterStatus(int status) {
		if (socialMarketing.twitter == null) {
			socialMarketing.twitter = socialMarketing.new TwitterStats();
		}
		socialMarketing.twitter.status = status;
	}
	public int getManageLeadsLeadsNewCount() {
		return manageLeads.leads.newCount;
	}
	public int getLeadGenerationSocialCount() {
		return leadGeneration.socialInvite.count;
	}
	public int getLeadGenerationSocialStatus() {
		return leadGeneration.socialInvite.status;
	}
	public int getSocialMarketingTwitterCount() {
		return socialMarketing.twitter.count;
	}
	public int getSocialMarketingTwitterStatus() {
		return socialMarketing.twitter.status;
	}
	/**
	 * Social marketing section; Gson fills facebook, twitter and email from keys of the same
	 * names, and a missing key leaves that channel null.
	 */
	private class AutoSocialMarketing implements Serializable {
		@SerializedName("tutorial")
		private String tutorial;
		@SerializedName("status")
		private int status;
		@SerializedName("facebook")
		private FacebookStats facebook;
		@SerializedName("twitter")
		private TwitterStats twitter;
		@SerializedName("email")
		private EmailStats email;
		private class FacebookStats implements Serializable {
			@SerializedName("status") private int status;
			@SerializedName("count")  private int count;
		}
		private class TwitterStats implements Serializable {
			@SerializedName("status") private int status;
			@SerializedName("count")  private int count;
		}
		private class EmailStats implements Serializable {
			@SerializedName("status") private int status;
			@SerializedName("count")  private int count;
		}
	}

	// Lead and contact counts.
	private class ManageLeads implements Serializable {
		@SerializedName("tutorial")
		private String tutorial;
		@SerializedName("status")
		private int status;
		@SerializedName("leads")
		private LeadStats leads;
		@SerializedName("contacts")
		private ContactStats contacts;
		/**
		 * Leads and contacts share the same shape: a status, a total count and a separate new
		 * count read from "newcount".
		 */
		private class LeadStats implements Serializable {
			@SerializedName("status")   private int status;
			@SerializedName("count")    private int count;
			@SerializedName("newcount") private int newCount;
		}
		private class ContactStats implements Serializable {
			@SerializedName("status")   private int status;
			@SerializedName("count")    private int count;
			@SerializedName("newcount") private int newCount;
		}
	}

}

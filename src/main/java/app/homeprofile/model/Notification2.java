/*
 * Holds one account-link record: agent and account ids, a user name, an auth token and secret,
 * enable and disable times, and several int and boolean posting settings, plus a nested enum of
 * numeric network codes. Only the full constructor applies the current-time fallback for
 * enabledOn. The no-arg constructor and setEnabledOn store values unchanged. No field has a JSON
 * key annotation, and socialType is a plain int that nothing in this class converts to the enum.
 */
package app.homeprofile.model;

import com.melsario.app.infrastructure.application.EdmApplication;

public class Notification2 extends BaseRecord {

    /**
     * enabled is an int, not a boolean, and this class applies no range check to it or to the
     * other int settings.
     */
    private int agentId, enabled;
    private int socialType;
    private String authToken;
    private String userId;
    private String userName;
    private int pageId;
    private String tokenSecret;
    /**
     * When the constructor fills in enabledOn, it takes the value from
     * EdmApplication.getCurrentTime(), so it shares that method's unit.
     */
    private long enabledOn;
    private long disabledOn;
    private int postBlog, postCount, autoLeadGen, asmSetupStatus;
    private boolean postNews;

    /**
     * Leaves every field at its default, including enabledOn at 0 with no clock fallback.
     */
    public Notification2() {
        super();
    }

    /**
     * The parameter order differs from the field order: postNews comes before postCount,
     * autoLeadGen and asmSetupStatus.
     */
    public Notification2(int agentId, int enabled, int socialType, String authToken, String userId, String userName, int pageId, String tokenSecret, long enabledOn, long disabledOn, int postBlog, boolean postNews, int postCount, int autoLeadGen, int asmSetupStatus) {
        this.agentId = agentId;
        this.enabled = enabled;
        this.socialType = socialType;
        this.authToken = authToken;
        this.userId = userId;
        this.userName = userName;
        this.pageId = pageId;
        this.tokenSecret = tokenSecret;
        // a zero creation time falls back to the current time
        this.enabledOn = enabledOn == 0 ? EdmApplication.getCurrentTime() : enabledOn;
        // disabledOn gets no such fallback, so a 0 passed in is stored as 0.
        this.disabledOn = disabledOn;
        this.postBlog = postBlog;
        this.postNews = postNews;
        this.postCount = postCount;
        this.autoLeadGen = autoLeadGen;
        this.asmSetupStatus = asmSetupStatus;
    }

    /**
     * A 0 passed here is stored as given, because the current-time fallback exists only in the
     * full constructor.
     */
    public void setEnabledOn(long enabledOn) {
        this.enabledOn = enabledOn;
    }

    public void setPostNews(boolean postNews) {
        this.postNews = postNews;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public void setAutoLeadGen(int autoLeadGen) {
        this.autoLeadGen = autoLeadGen;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setDisabledOn(long disabledOn) {
        this.disabledOn = disabledOn;
    }

    public void setAsmSetupStatus(int asmSetupStatus) {
        this.asmSetupStatus = asmSetupStatus;
    }

    public long getEnabledOn() {
        return enabledOn;
    }

    public boolean isPostNews() {
        return postNews;
    }

    public int getPostCount() {
        return postCount;
    }

    public int getAutoLeadGen() {
        return autoLeadGen;
    }

    public String getUserName() {
        return userName;
    }

    public long getDisabledOn() {
        return disabledOn;
    }

    public int getAsmSetupStatus() {
        return asmSetupStatus;
    }

    public void setPostBlog(int postBlog) {
        this.postBlog = postBlog;
    }

    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setSocialType(int socialType) {
        this.socialType = socialType;
    }

    public int getPostBlog() {
        return postBlog;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public int getEnabled() {
        return enabled;
    }

    public int getAgentId() {
        return agentId;
    }

    public int getPageId() {
        return pageId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public int getSocialType() {
        return socialType;
    }

    public enum SocialNetwork {
        /**
         * Declaration order does not follow the codes. ordinal() gives 0, 1, 2, 3 while code gives
         * 3, 1, 2, 4, so the numeric value comes from code, not from ordinal().
         */
        FACEBOOK(3), TWITTER(1), INSTAGRAM(2), EMAIL(4);

        /**
         * The code is a public field and is read directly, since there is no getter.
         */
        public int code;

        SocialNetwork(int code) {
            this.code = code;
        }
    }
}

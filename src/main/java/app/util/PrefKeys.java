package app.util;

/**
 * Names of the stored settings and the texts of the app's dialogs. Names that stand for the same
 * stored value hold the same string, so a value written under one name is read under the others.
 */
public final class PrefKeys {

    private PrefKeys() {
    }

    // settings file (every file name stands for the one settings file)
    public static final String PREFS_NAME = "melsario_prefs";
    public static final String PREF_NAME = "melsario_prefs";
    public static final String PREF_FILE = "melsario_prefs";
    public static final String PREFS_FILE = "melsario_prefs";
    public static final String prefsName = "melsario_prefs";
    public static final String prefsFile = "melsario_prefs";
    public static final String fileName = "melsario_prefs";
    public static final String preferencesName = "melsario_prefs";
    public static final String sharedDataPrefsName = "melsario_prefs";
    public static final String PREF_API_CREDS = "melsario_prefs";
    public static final String PAYMENT_DATA = "melsario_prefs";
    public static final String PREFS_USER = "melsario_prefs";

    // session token
    public static final String KEY_TOKEN = "token";
    public static final String TOKEN = "token";
    public static final String tokenKey = "token";
    public static final String authTokenKey = "token";
    public static final String ACCESS_TOKEN = "token";
    public static final String TAG = "token";
    public static final String KEY_TAG = "token";
    public static final String AGENT_TAG = "token";
    public static final String SESSION_DATA = "token";
    public static final String REPORT_KEY = "token";

    // agent id (also read, under token and account names, where a request path takes the agent id)
    public static final String AGENT_ID = "agentId";
    public static final String KEY_AGENT_ID = "agentId";
    public static final String agentIdKey = "agentId";
    public static final String agentId = "agentId";
    public static final String FALLBACK_AGENT_ID_KEY = "agentId";
    public static final String AGENT_ID_KEY = "agentId";
    public static final String USER_TOKEN = "agentId";
    public static final String KEY_AUTH_TOKEN = "agentId";
    public static final String ACCOUNT_ID = "agentId";
    public static final String KEY_PRO_USER_ID = "agentId";
    public static final String PROFILE_ID_KEY = "agentId";

    // user id of the current home owner or lead
    public static final String USER_ID = "userId";
    public static final String KEY_USER_ID = "userId";
    public static final String userIdKey = "userId";
    public static final String userId = "userId";
    public static final String PREFS_USERID = "userId";
    public static final String USER_ID_KEY = "userId";
    public static final String LEAD_ID = "userId";
    public static final String SELECTED_USER_ID = "userId";
    public static final String valueKey = "userId";

    // home (self evaluation) id of the current home, an int
    public static final String HOME_ID = "homeId";
    public static final String KEY_HOME_ID = "homeId";
    public static final String homeIdKey = "homeId";
    public static final String homeId = "homeId";
    public static final String HOME_ID_KEY = "homeId";
    public static final String DEFAULT_HOME_ID = "homeId";
    public static final String ACCOUNT_TOKEN = "homeId";
    public static final String SELECTION_KEY = "homeId";
    public static final String UNIT_ID = "homeId";
    public static final String sectionKey = "homeId";
    public static final String KEY_MELSARIO_ID = "homeId";
    public static final String HOME_SELFE_ID = "homeId";
    public static final String melsaRioIdKey = "homeId";
    public static final String PREFS_HOMESELFEID_FOR_CUSTOMER = "homeId";
    public static final String MELSARIO_ID = "homeId";
    public static final String SELECTED_MELSARIO_ID = "homeId";
    public static final String LAST_MELSARIO_ID = "homeId";
    public static final String KEY_EVAL_HOME_ID = "homeId";

    // e-mail
    public static final String EMAIL = "email";
    public static final String KEY_EMAIL = "email";
    public static final String emailKey = "email";
    public static final String AGENT_EMAIL = "email";
    public static final String USER_NAME = "email";
    public static final String proEmailIdKey = "email";
    public static final String KEY_LOGIN_EMAIL = "email";
    public static final String PRO_REPORT_KEY = "email";

    // first name
    public static final String FIRST_NAME = "firstName";
    public static final String KEY_FIRST_NAME = "firstName";
    public static final String firstNameKey = "firstName";
    public static final String userFirstNameKey = "firstName";

    // last name
    public static final String LAST_NAME = "lastName";
    public static final String KEY_LAST_NAME = "lastName";
    public static final String lastNameKey = "lastName";
    public static final String userLastNameKey = "lastName";

    // full name
    public static final String KEY_NAME = "name";
    public static final String AGENT_NAME = "name";

    // company
    public static final String COMPANY = "company";
    public static final String KEY_COMPANY = "company";
    public static final String KEY_COMPANY_NAME = "company";
    public static final String COMPANY_NAME = "company";
    public static final String AGENT_COMPANY = "company";

    // count
    public static final String COUNT = "count";
    public static final String KEY_COUNT = "count";
    public static final String AGENT_COUNT = "count";

    // agent type (the agent ranking field)
    public static final String AGENT_TYPE = "agentType";
    public static final String agentTypeKey = "agentType";
    public static final String KEY_VISIT_COUNT = "agentType";
    public static final String RANKING = "agentType";
    public static final String KEY_RANKING = "agentType";

    // score
    public static final String KEY_SCORE = "score";
    public static final String AGENT_SCORE = "score";

    // priority
    public static final String KEY_PRIORITY = "priority";
    public static final String AGENT_PRIORITY = "priority";

    // notes
    public static final String KEY_NOTES = "notes";
    public static final String AGENT_NOTES = "notes";

    // country
    public static final String KEY_COUNTRY = "country";
    public static final String AGENT_COUNTRY = "country";

    // profile picture path
    public static final String PROFILE_IMAGE_PATH = "profileImagePath";
    public static final String profileImagePathKey = "profileImagePath";

    // lead description: popup title
    public static final String HOME_INFO_TITLE = "popupTitle";
    public static final String POPUP_TITLE = "popupTitle";
    public static final String KEY_POPUP_TITLE = "popupTitle";
    public static final String popupTitleKey = "popupTitle";
    public static final String PREFS_POPUP_TITLE = "popupTitle";

    // lead description: how long question
    public static final String HOW_LONG_QUESTION = "howLongQuestion";
    public static final String HOWLONG_QUESTION = "howLongQuestion";
    public static final String KEY_HOWLONG_QUESTION = "howLongQuestion";
    public static final String howLongQuestionKey = "howLongQuestion";
    public static final String PREFS_HOWLONG_QUESTION = "howLongQuestion";

    // lead description: bill value question
    public static final String BILL_VALUE_QUESTION = "billValueQuestion";
    public static final String BILLVALUE_QUESTION = "billValueQuestion";
    public static final String KEY_BILLVALUE_QUESTION = "billValueQuestion";
    public static final String billValueQuestionKey = "billValueQuestion";
    public static final String PREFS_BILLVALUE_QUESTION = "billValueQuestion";

    // lead description: current value question
    public static final String CURRENT_VALUE_QUESTION = "currentValueQuestion";
    public static final String CURRENTVALUE_QUESTION = "currentValueQuestion";
    public static final String KEY_CURRENTVALUE_QUESTION = "currentValueQuestion";
    public static final String currentValueQuestionKey = "currentValueQuestion";
    public static final String PREFS_CURRENTVALUE_QUESTION = "currentValueQuestion";

    // lead description: changes question
    public static final String CHANGES_QUESTION = "changesQuestion";
    public static final String KEY_CHANGES_QUESTION = "changesQuestion";
    public static final String changesQuestionKey = "changesQuestion";
    public static final String PREFS_CHANGES_QUESTION = "changesQuestion";

    // report step
    public static final String CURRENT_STEP = "reportStep";
    public static final String KEY_REPORT_STEP = "reportStep";

    // selected bottom tab
    public static final String SELECTED_TAB = "selectedTab";
    public static final String REPORT_MESSAGE = "selectedTab";

    // savings badge state
    public static final String BADGE_KEY = "savingsBadge";
    public static final String SAVINGS_BADGE_STATE = "savingsBadge";

    // pro client flag
    public static final String IS_PRO_CLIENT = "proClient";
    public static final String KEY_IS_CLIENT = "proClient";
    public static final String USER_MODE = "proClient";

    // leads filter (0 all, 1 seller, 2 buyer)
    public static final String LEADS_FILTER = "leadsFilter";
    public static final String LEAD_TYPE = "leadsFilter";

    // e-mailing contacts opened, and contacts imported, for marketing (true) or for invites (false)
    public static final String KEY_MARKETING_MODE = "marketingMode";
    public static final String KEY_OPEN_EMAILING_CONTACTS = "marketingMode";
    public static final String CONTACT_IMPORT_STARTED = "marketingMode";
    public static final String IMPORT_DONE = "marketingMode";
    public static final String CONTACTS_IMPORT_FLAG = "marketingMode";
    public static final String EMAIL_AUTH_ENABLED = "marketingMode";

    // chosen Facebook page name
    public static final String FACEBOOK_PAGE_NAME = "facebookPageName";
    public static final String PAGE_NAME = "facebookPageName";

    // solar report opened
    public static final String SOLAR_REPORT_SEEN = "solarReportOpened";
    public static final String KEY_SOLAR_REPORT_OPENED = "solarReportOpened";

    // other settings, one key each
    public static final String ADDRESS = "ADDRESS";
    public static final String ALL_FIELDS_FILLED = "ALL_FIELDS_FILLED";
    public static final String BADGE_VISIBLE_KEY = "BADGE_VISIBLE_KEY";
    public static final String BASIC_REPORT_KEY = "BASIC_REPORT_KEY";
    public static final String CHECK_COMPLETE = "CHECK_COMPLETE";
    public static final String EMAIL_AUTH_PENDING = "EMAIL_AUTH_PENDING";
    public static final String EXIT_PROMPT_KEY = "EXIT_PROMPT_KEY";
    public static final String FIRST_TIME_INSTALL = "FIRST_TIME_INSTALL";
    public static final String HOME_SHOWN_KEY = "HOME_SHOWN_KEY";
    public static final String IMPORT_CONTACTS_SHOWN = "IMPORT_CONTACTS_SHOWN";
    public static final String IMPORT_HINT_SHOWN = "IMPORT_HINT_SHOWN";
    public static final String KEY_ADDRESS2 = "KEY_ADDRESS2";
    public static final String KEY_ADD_LEAD_PRIMARY = "KEY_ADD_LEAD_PRIMARY";
    public static final String KEY_ADD_LEAD_SECONDARY = "KEY_ADD_LEAD_SECONDARY";
    public static final String KEY_ELECTRIC_BILL = "KEY_ELECTRIC_BILL";
    public static final String KEY_GAS_BILL = "KEY_GAS_BILL";
    public static final String KEY_HOME_SOURCE = "KEY_HOME_SOURCE";
    public static final String KEY_HOME_TYPE = "KEY_HOME_TYPE";
    public static final String KEY_IMPORT_PROMPT = "KEY_IMPORT_PROMPT";
    public static final String KEY_LEAD_GENERATION_ENABLED = "KEY_LEAD_GENERATION_ENABLED";
    public static final String KEY_LITE_REPORT_SHOWN = "KEY_LITE_REPORT_SHOWN";
    public static final String KEY_OCCUPANTS = "KEY_OCCUPANTS";
    public static final String KEY_PASSWORD = "KEY_PASSWORD";
    public static final String KEY_POP_BACK_STACK = "KEY_POP_BACK_STACK";
    public static final String KEY_REFRESH_PENDING = "KEY_REFRESH_PENDING";
    public static final String KEY_SIGNUP_DONE = "KEY_SIGNUP_DONE";
    public static final String KEY_SIGNUP_REQUIRED = "KEY_SIGNUP_REQUIRED";
    public static final String KEY_SQFT = "KEY_SQFT";
    public static final String KEY_STATE_FLAG = "KEY_STATE_FLAG";
    public static final String KEY_STATUS = "KEY_STATUS";
    public static final String KEY_TEMP = "KEY_TEMP";
    public static final String KEY_UTILITY_COMPANY = "KEY_UTILITY_COMPANY";
    public static final String KEY_WATER_BILL = "KEY_WATER_BILL";
    public static final String LAST_AGENT_ID = "LAST_AGENT_ID";
    public static final String LAST_SCREEN = "LAST_SCREEN";
    public static final String LEADS_REFRESH = "LEADS_REFRESH";
    public static final String LICENSE_NUMBER = "LICENSE_NUMBER";
    public static final String LOGIN_STATUS = "LOGIN_STATUS";
    public static final String NAVIGATE_KEY = "NAVIGATE_KEY";
    public static final String PHONE = "PHONE";
    public static final String PREFS_ADDRESSID_FOR_CUSTOMER = "PREFS_ADDRESSID_FOR_CUSTOMER";
    public static final String PREFS_CUSTOMER_SELECTED = "PREFS_CUSTOMER_SELECTED";
    public static final String PREFS_OPENED = "PREFS_OPENED";
    public static final String PROFILE_FLAG = "PROFILE_FLAG";
    public static final String PROFILE_IMAGE_URL = "PROFILE_IMAGE_URL";
    public static final String PROFILE_PENDING_KEY = "PROFILE_PENDING_KEY";
    public static final String PROFILE_PROMPT_KEY = "PROFILE_PROMPT_KEY";
    public static final String PROFILE_STATE = "PROFILE_STATE";
    public static final String RATING_LEVEL = "RATING_LEVEL";
    // the report opens once a room is done (UserHomeFragment writes it as SECTION_STATUS)
    public static final String REPORT_STATUS = "SECTION_STATUS";
    public static final String SAVINGS_COUNT_KEY = "SAVINGS_COUNT_KEY";
    public static final String SECTION_STATUS = "SECTION_STATUS";
    public static final String SETUP_STATUS = "SETUP_STATUS";
    public static final String UPDATED_EMAIL = "UPDATED_EMAIL";
    public static final String USE_CURRENT_LOCATION = "USE_CURRENT_LOCATION";
    public static final String WEBSITE = "WEBSITE";
    public static final String ZENDESK_KEY = "ZENDESK_KEY";
    public static final String memoryTrim = "memoryTrim";
    public static final String pendingRefreshKey = "pendingRefreshKey";
    public static final String planIdKey = "planIdKey";
    public static final String selectedTabKey = "selectedTabKey";
    public static final String tabVisitedKey = "tabVisitedKey";
    public static final String userCountKey = "userCountKey";

    // dialog titles
    public static final String ALERT_TITLE = "Alert";
    public static final String TITLE_ALERT = "Alert";
    public static final String alertTitle = "Alert";
    public static final String PROFILE_ALERT_TITLE = "Complete your profile";
    public static final String DIALOG_TITLE = "Message";
    public static final String dialogTitle = "Message";
    public static final String MESSAGE_TITLE = "Message";
    public static final String TITLE_DEFAULT = "Message";
    public static final String TITLE_INFO = "Information";
    public static final String titleKey = "Error";
    public static final String titleText = "No Internet Connection";
    public static final String ERROR_TITLE = "Error";
    public static final String TITLE_ERROR = "Error";
    public static final String errorTitle = "Error";
    public static final String DIALOG_ERROR = "Error";
    public static final String SAVE_ERROR_TITLE = "Save failed";
    public static final String FACEBOOK_ERROR_TITLE = "Facebook error";
    public static final String SUCCESS_TITLE = "Success";
    public static final String TITLE_SUCCESS = "Success";
    public static final String successTitle = "Success";
    public static final String DIALOG_SUCCESS = "Success";
    public static final String SHARE_SUCCESS_TITLE = "Shared";
    public static final String shareSuccessTitle = "Shared";
    public static final String PROFILE_UPDATED_TITLE = "Profile updated";
    public static final String TICKET_SUCCESS_TITLE = "Request sent";
    public static final String REPORT_DIALOG_TITLE = "Your report is ready";
    public static final String NETWORK_ERROR_TITLE = "No Internet Connection";
    public static final String NO_NETWORK_TITLE = "No Internet Connection";
    public static final String NO_CONNECTION_TITLE = "No Internet Connection";
    public static final String NO_INTERNET_TITLE = "No Internet Connection";
    public static final String TITLE_NETWORK = "No Internet Connection";
    public static final String TITLE_NO_NETWORK = "No Internet Connection";
    public static final String TITLE_NO_CONNECTION = "No Internet Connection";
    public static final String OFFLINE_TITLE = "No Internet Connection";

    // no connection texts
    public static final String NO_NETWORK_MESSAGE = "Please check your internet connection and try again.";
    public static final String NETWORK_ERROR = "Please check your internet connection and try again.";
    public static final String NETWORK_ERROR_MESSAGE = "Please check your internet connection and try again.";
    public static final String NO_CONNECTION_MESSAGE = "Please check your internet connection and try again.";
    public static final String NO_INTERNET_MESSAGE = "Please check your internet connection and try again.";
    public static final String MSG_NO_NETWORK = "Please check your internet connection and try again.";
    public static final String MSG_NO_CONNECTION = "Please check your internet connection and try again.";
    public static final String MESSAGE_NO_NETWORK = "Please check your internet connection and try again.";
    public static final String MESSAGE_NO_CONNECTION = "Please check your internet connection and try again.";
    public static final String OFFLINE_MESSAGE = "Please check your internet connection and try again.";
    public static final String NO_NETWORK_TEXT = "Please check your internet connection and try again.";
    public static final String NO_NETWORK_SWITCH_TEXT = "Please connect to the internet to change this setting.";
    public static final String noInternetMessage = "Please check your internet connection and try again.";
    public static final String messageKey = "The list of states could not be loaded. Please check your internet connection.";
    public static final String messageText = "Please check your internet connection and try again.";
    public static final String dialogMessage = "Please check your internet connection and try again.";
    public static final String DIALOG_MESSAGE = "Please check your internet connection and try again.";

    // results that stand for a failed request (shown to the user as the message)
    public static final String ERROR = "Something went wrong. Please try again.";
    public static final String errorResult = "Something went wrong. Please try again.";
    public static final String ERROR_RESPONSE = "Something went wrong. Please try again.";
    public static final String ERROR_MESSAGE = "Something went wrong. Please try again.";
    public static final String GENERIC_ERROR = "Something went wrong. Please try again.";
    public static final String SERVER_ERROR_MESSAGE = "Something went wrong. Please try again.";
    public static final String NO_RESPONSE = "No response from the server. Please try again.";
    public static final String MSG_DEFAULT = "Please enter a valid value.";
    public static final String FACEBOOK_ACCOUNT_ERROR = "Your Facebook account could not be read. Please try again.";
    public static final String TICKET_FAILED_MESSAGE = "Your request could not be sent. Please try again.";

    // form checks
    public static final String EMAIL_REQUIRED = "Please enter your email address.\n";
    public static final String MSG_EMAIL_REQUIRED = "Please enter your email address.\n";
    public static final String MSG_EMPTY_EMAIL = "Please enter your email address.\n";
    public static final String EMAIL_REQUIRED_MESSAGE = "Please enter your email address.";
    public static final String EMAIL_INVALID = "Please enter a valid email address.\n";
    public static final String INVALID_EMAIL = "Please enter a valid email address.\n";
    public static final String MSG_INVALID_EMAIL = "Please enter a valid email address.\n";
    public static final String INVALID_EMAIL_MESSAGE = "Please enter a valid email address.";
    public static final String INVALID_CONFIRM_EMAIL = "Please enter a valid confirmation email address.\n";
    public static final String EMAIL_MISMATCH = "The email addresses do not match.\n";
    public static final String PASSWORD_MISMATCH = "The passwords do not match.\n";
    public static final String MSG_EMPTY_PASSWORD = "Please enter your password.\n";
    public static final String MSG_PASSWORD_REQUIRED = "Please enter a password.\n";
    public static final String MSG_PASSWORD_TOO_SHORT = "The password must be at least 6 characters long.\n";
    public static final String FIRST_NAME_REQUIRED = "Please enter your first name.\n";
    public static final String MSG_FIRST_NAME_REQUIRED = "Please enter your first name.\n";
    public static final String MSG_EMPTY_FIRST_NAME = "Please enter your first name.\n";
    public static final String LAST_NAME_REQUIRED = "Please enter your last name.\n";
    public static final String MSG_LAST_NAME_REQUIRED = "Please enter your last name.\n";
    public static final String MSG_EMPTY_LAST_NAME = "Please enter your last name.\n";
    public static final String MSG_PHONE_REQUIRED = "Please enter your phone number.\n";
    public static final String MSG_INVALID_PHONE = "Please enter a valid phone number.\n";
    public static final String MSG_MESSAGE_REQUIRED = "Please enter a message.\n";
    public static final String MIN_LENGTH_MESSAGE = "Please enter at least 5 characters.";
    public static final String INCOMPLETE_VALUE_MESSAGE = "Please enter the complete value.";
    public static final String INVALID_URL_MESSAGE = "Please enter a valid website address.";
    public static final String MSG_SELECTION_REQUIRED = "Please select an option.";
    public static final String MSG_HOURS_INVALID = "Please enter a number of hours greater than 0.";
    public static final String MSG_YEAR_REQUIRED = "Please enter the year.";
    public static final String MSG_YEAR_INVALID = "The year cannot be later than the current year.";
    public static final String MSG_VALUE_REQUIRED = "Please enter a value.";
    public static final String MSG_VALUE_OUT_OF_RANGE = "Please enter a value from 0 to 100.";
    public static final String MSG_PERCENT_REQUIRED = "Please enter a percentage.";
    public static final String MSG_PERCENT_OUT_OF_RANGE = "Please enter a percentage from 0 to 100.";
    // profile form fields in the order MyProfileActivity sends them
    public static final String errorParam0 = "Please enter your first name.\n";
    public static final String errorParam1 = "Please enter your last name.\n";
    public static final String errorParam2 = "Please enter your address.\n";
    public static final String errorParam3 = "Please enter your city.\n";
    public static final String errorParam4 = "Please select your state.\n";
    public static final String errorParam5 = "Please enter your zip code.\n";
    public static final String errorParam5Short = "The zip code must have 5 digits.\n";
    public static final String errorParam6 = "Please enter your phone number.\n";
    public static final String errorParam8 = "Please select your utility company.\n";
    public static final String errorParam9 = "Please select your home type.\n";
    public static final String errorParam10Empty = "Please enter the size of your home.\n";
    public static final String errorParam10Zero = "The size of your home cannot be 0.\n";
    public static final String errorParam10Large = "The size of your home cannot be more than 25000 sq ft.\n";
    public static final String errorParam11 = "Please select the number of bedrooms.\n";
    public static final String errorParam12 = "Please select the number of occupants.\n";
    public static final String errorParam13 = "Please enter your electric bill.\n";
    public static final String errorParam15 = "Please enter your gas bill.\n";
    public static final String errorParam16 = "Please enter your water bill.\n";

    // outcome texts
    public static final String PASSWORD_RESET_SUCCESS = "Password reset instructions have been sent to your email.";
    public static final String PROFILE_UPDATED_MESSAGE = "Your profile has been updated.";
    public static final String MESSAGE_PROFILE_SAVE = "Your profile has been saved.";
    public static final String MESSAGE_CANCEL_PROFILE = "Your profile changes were not saved.";
    public static final String MESSAGE_SOLAR_REQUEST = "Your solar report request has been sent.";
    public static final String TICKET_SUCCESS_MESSAGE = "Your request has been sent. We will get back to you soon.";
    public static final String ARTICLE_SHARED = "The article has been shared on Facebook.";
    public static final String NEWS_SHARED = "The news has been shared on Facebook.";
    public static final String VIDEO_SHARED = "The video has been shared on Facebook.";
    public static final String shareSuccessMessage = "The infographic has been shared on Facebook.";
    public static final String facebookSolarReportSuccessMessage = "The solar report has been shared on Facebook.";
    public static final String facebookLiteReportSuccessMessage = "The report has been shared on Facebook.";

    // path of the last downloaded video picture (set by ImageDownloadTask)
    public static String videoImagePath = "";
}

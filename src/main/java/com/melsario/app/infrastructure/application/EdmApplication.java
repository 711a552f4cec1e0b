/*
 * Application subclass that, at process start, keeps the context and other shared values in static
 * fields, opens the local database, builds a device summary, starts Zendesk and lifecycle
 * observers, requests the states list and, when online, syncs answers. Static helpers send web
 * requests through WebServiceExecutor only when NetworkUtils reports a connection. They report
 * caught errors to the server through logError and copy a server customer record into local
 * tables. Most helpers read appContext, so onCreate must run before they are called. Sync uploads
 * changed question answers per home and re-fetches the home once the upload returns a list.
 */
package com.melsario.app.infrastructure.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;

import app.ui.helper.AppFlavor;
import app.homeprofile.model.CustomerHome;
import app.homeprofile.model.HomeLead;
import app.homeprofile.model.HomeProfile;
import app.homeprofile.model.Session;
import app.homeprofile.model.Summary;
import app.data.dao.MappingSubsecQueOptDAO;
import app.data.dao.SectionDao;
import app.payments.AppLifecycleObserver;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.melsario.app.infrastructure.sqlite.AppDatabase;
import com.melsario.app.infrastructure.sqlite.dao.UserHomeDao;
import com.melsario.app.infrastructure.sqlite.dao.PropertyTable;
import com.melsario.app.infrastructure.sqlite.dao.ProviderRepository;
import com.melsario.app.infrastructure.sqlite.dao.SectionStore;
import com.melsario.app.infrastructure.sqlite.dao.UserRepository;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.R;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class EdmApplication extends Application {
   /**
    * Class name that trackEvent and collectDeviceDetails put into their error-log reports.
    */
   private static String className = "EdmApplication";
   public static String osName;
   public static String osVersion;
   /**
    * onCreate sets this twice: first to the raw Android ID, then, through collectDeviceDetails, to
    * the "Device ID: " prefixed form.
    */
   public static String deviceId;
   public static String deviceModel;
   /**
    * Summary built by collectDeviceDetails in onCreate; it stays null if that call returns null or
    * throws.
    */
   public static String deviceDetails;
   public static String versionInfo;
   public static Activity currentActivity;
   public static Context appContext;
   public static String stateLabel = "State*";
   public static String makeLabel = "Make*";
   public static String electricityProviderLabel = "Electricity Provider";
   public static String bedroomsLabel = "Bedrooms";
   public static String occupantsLabel = "Occupants";
   public static String homeTypeLabel = "Type of Homes";
   public static String warrantyLabel = "Do you have home warranty?";
   public static String ownershipLabel = "How long have you owned your current home?";
   /**
    * Only the static setters and getters below read or assign these two values.
    */
   private static int syncStatus;
   private static int syncResult;
   /**
    * Created on the first getDatabase call and reused for the rest of the process.
    */
   private static AppDatabase database;
   private static SQLiteDatabase sqliteDatabase;
   public static EdmApplication instance;
   /**
    * Holds -1 until onCreate stores the raw resource id.
    */
   public static int homeSelfieRawId = -1;
   public static FirebaseAnalytics analytics;
   /**
    * Created on the first getAnalyticsTracker call.
    */
   private static Tracker analyticsTracker;

   /**
    * Requests manufacturers for the agent id stored in preferences and passes no result listener;
    * when offline, nothing is sent.
    */
   public static void fetchSmartApplianceManufacturer() {
      if(NetworkUtils.getConnectionStatus(appContext) != 0) {
         WebServiceExecutor executor = new WebServiceExecutor(appContext, null);
         executor.send(WebServiceExecutor.RequestType.GetSmartApplianceManufacturer, null, new String[]{Preferences.getString(appContext, PrefKeys.prefsName, PrefKeys.agentId)});
      }

   }

   public static void setSyncStatus(int status) {
      syncStatus = status;
   }

   /**
    * Requests the states list with the given context and a single empty-string parameter;
    * StatesListCallback decides whether a reply opens a dialog.
    */
   public static void fetchStatesList(Context context) {
      if(NetworkUtils.getConnectionStatus(context) != 0) {
         WebServiceExecutor.ResultListener resultListener = new StatesListCallback(context);
         WebServiceExecutor executor = new WebServiceExecutor(context, resultListener);
         executor.send(WebServiceExecutor.RequestType.GetStatesList, null, new String[]{""});
      }

   }

   /**
    * Requests the server copy of one home, and EmptyCallback ignores the reply. Both
    * HomeDataCallback after an upload and syncData for an unchanged home call this.
    */
   public static void fetchHomeData(String userId, int homeSelfEvalId) {
      if(NetworkUtils.getConnectionStatus(appContext) != 0) {
         WebServiceExecutor.ResultListener resultListener = new EmptyCallback();
         WebServiceExecutor executor = new WebServiceExecutor(appContext, resultListener);
         executor.send(WebServiceExecutor.RequestType.GetHomeData, null, new String[]{userId, String.valueOf(homeSelfEvalId)});
      }

   }

   /**
    * Sends one event hit with the given category, action and label. Any failure, including
    * creation of the tracker, is logged locally and reported through logError instead of reaching
    * the caller.
    */
   public static void trackEvent(String label, String category, String action) {
      try {
         Tracker ex = getAnalyticsTracker();
         HitBuilders.EventBuilder tracker = new HitBuilders.EventBuilder();
         tracker.setCategory(category);
         tracker.setAction(action);
         tracker.setLabel(label);
         ex.send(tracker.build());
         Log.w("GoogleAnalytics", "Category=" + category + "::Action=" + action + "/::Label=" + label);
      } catch (Exception e) {
         e.printStackTrace();
         Log.w("ErrorTracker", "||Class||<<" + className + ">>::||Method||<<" + "googleAnalyticTracker" + ">>::||Error||->" + e);
         logError(className, "trackEvent", e.toString());
      }

   }

   /**
    * Copies one server customer record into local tables in this order: a CustomerHome row, a
    * HomeProfile row, then one row for each section and sub-section read from the bundled raw
    * resources. Each section and sub-section row is tagged with the record's homeselfeid and
    * stamped with timeStamp. Any exception, such as a missing JSON key, stops the copy at that
    * point, leaves rows already saved in place and is reported through logError.
    */
   public static void insertCustomerData(JSONObject jsonObject, long timeStamp) {
      ArrayList sessionList = new ArrayList();
      ArrayList summaryList = new ArrayList();
      SectionStore sectionDao = new SectionStore(appContext);
      com.melsario.app.infrastructure.sqlite.dao.SubSectionDao subSectionDao = new com.melsario.app.infrastructure.sqlite.dao.SubSectionDao(appContext);

      try {
         SectionDao sectionReader = new SectionDao(appContext, R.raw.enc_sa_home_sections);
         HashMap<Integer, Serializable> sectionMap = sectionReader.getAll();
         app.data.dao.SubSectionDao serverSubSectionDAO = new app.data.dao.SubSectionDao(appContext, R.raw.enc_sa_home_subsection);
         HashMap<Integer, Serializable> subSectionMap = serverSubSectionDAO.getAll();
         CustomerHome customerHome = new CustomerHome();
         customerHome.setCustomerId(jsonObject.getInt("userid"));
         customerHome.setAddressId(jsonObject.getInt("addressid"));
         // Example: userid 12 and addressid 5 give "12Property5".
         customerHome.setContactInfo(jsonObject.getInt("userid") + "Property" + jsonObject.getInt("addressid"));
         // Remarks equal to "null" or "0", or empty, are stored here as an empty string; the
         // profile below stores "Report Not Available" for the same cases.
         customerHome.setRatingRemarks(!jsonObject.getString("ratingremarks").contentEquals("null") && !jsonObject.getString("ratingremarks").contentEquals("0") && jsonObject.getString("ratingremarks").length() != 0?jsonObject.getString("ratingremarks"):"");
         customerHome.setModifiedTime(timeStamp);
         customerHome.setCreatedTime(timeStamp);
         customerHome.setExtraInfo((new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())).format(new Date(timeStamp)));
         PropertyTable homeLead = new PropertyTable(appContext);
         homeLead.save(customerHome);
         HomeProfile profile = new HomeProfile();
         profile.setUserId(jsonObject.getInt("userid"));

         int agentId;
         // A missing or non-numeric agent id falls back to 0 and does not abort the copy.
         try {
            agentId = Integer.parseInt(Preferences.getString(appContext, PrefKeys.prefsName, PrefKeys.agentId));
         } catch (Exception exception) {
            Log.d("EXCEPTION", "EdmApplication Line 590 - Agent ID not found");
            agentId = 0;
         }

         profile.setAgentId(agentId);
         profile.setMelsaRioId(jsonObject.getInt("homeselfeid"));
         profile.setAddressId(jsonObject.getInt("addressid"));
         profile.setSecondaryNote(jsonObject.getString("address1") + ", " + jsonObject.getString("city") + ", " + jsonObject.getString("state") + "-" + jsonObject.getString("zip"));
         profile.setFirstName(jsonObject.getString("firstname"));
         profile.setLastName(jsonObject.getString("lastname"));
         profile.setEmail(jsonObject.getString("email"));
         profile.setStreetAddress(jsonObject.getString("address1"));
         profile.setCity(jsonObject.getString("city"));
         profile.setState(jsonObject.getString("state"));
         profile.setZip(jsonObject.getString("zip"));
         profile.setUtilityCompany(jsonObject.getString("UtilityCompany"));
         profile.setHomeType(jsonObject.getString("hometype"));
         profile.setBeds(jsonObject.getString("beds"));
         profile.setOccupants(jsonObject.getString("occupants"));
         profile.setSquareFeet(jsonObject.getString("sqft"));
         profile.setElectricBill(jsonObject.getString("electricbill"));
         profile.setGasBill(jsonObject.getString("gasbill"));
         profile.setWaterBill(jsonObject.getString("waterbill"));
         profile.setNeedSolar(jsonObject.getString("needsolar"));
         profile.setRating(jsonObject.getInt("rating"));
         profile.setEefReportUrl(jsonObject.getString("eefreporturl"));
         profile.setRatingRemarks(!jsonObject.getString("ratingremarks").contentEquals("null") && !jsonObject.getString("ratingremarks").contentEquals("0") && jsonObject.getString("ratingremarks").length() != 0?jsonObject.getString("ratingremarks"):"Report Not Available");
         // A true JSON flag becomes 1 and false becomes 0. getBoolean throws on a missing key, and
         // the copy then ends after the customer row is saved but before the profile is saved.
         int ex = 0;
         if(jsonObject.getBoolean("isRegistrationComplete")) {
            ex = 1;
         }

         profile.setRegistrationFlag(ex);
         int savepoint = 0;
         if(jsonObject.getBoolean("isCompleteQuestionnaire")) {
            savepoint = 1;
         }

         profile.setQuestionnaireFlag(savepoint);
         profile.setModifiedTime(timeStamp);
         profile.setCreatedTime(timeStamp);
         profile.setTertiaryNote((new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())).format(new Date(timeStamp)));
         UserHomeDao homeDao = new UserHomeDao(appContext);
         homeDao.save(profile);

         // section and sub-section maps are keyed from 1
         for(int index = 0; index < sectionMap.size(); ++index) {
            // For a map of size 3, the loop reads keys 1, 2 and 3. A gap in the keys returns null,
            // the next call throws, and the copy ends there; the map's objects are changed in
            // place before they are saved.
            Session session = (Session)sectionMap.get(Integer.valueOf(index + 1));
            session.setLimit(jsonObject.getInt("homeselfeid"));
            session.setModifiedTime(timeStamp);
            session.setCreatedTime(timeStamp);
            sectionDao.upsert(session);
            sessionList.add(session);
         }

         // Sub-sections carry the same homeselfeid through setCount and are written with save
         // rather than upsert.
         for(int index = 0; index < subSectionMap.size(); ++index) {
            Summary summary = (Summary)subSectionMap.get(Integer.valueOf(index + 1));
            summary.setCount(jsonObject.getInt("homeselfeid"));
            summary.setModifiedTime(timeStamp);
            summary.setCreatedTime(timeStamp);
            subSectionDao.save(summary);
            summaryList.add(summary);
         }
      } catch (Exception e) {
         e.printStackTrace();
         Log.w("ErrorTracker", "||Class||<<EdmApplication>>::||Method||<<insertCustomerData>>::||Error||->" + e);
         logError("EdmApplication", "insertCustomerData", e.toString());
      }

   }

   /**
    * Sends the changed-answer upload; its callback re-fetches the same home when the reply is a
    * list. This method does no connectivity check, and onCreate checks before it calls syncData.
    */
   private void updateHomeData(String[] params, String userId, int homeSelfEvalId) {
      WebServiceExecutor.ResultListener resultListener = new HomeDataCallback(this, userId, homeSelfEvalId);
      WebServiceExecutor executor = new WebServiceExecutor(appContext, resultListener);
      executor.send(WebServiceExecutor.RequestType.UpdateHomeData, null, params);
   }

   /**
    * Builds a one-line device summary and, as a side effect, overwrites osName, osVersion,
    * deviceId, deviceModel and versionInfo. Only a missing package is caught: in that case the
    * failure is reported and null is returned. Other exceptions reach the caller.
    */
   public static String collectDeviceDetails() {
      String appDetail = null;

      try {
         Field[] fields = Build.VERSION_CODES.class.getFields();
         int fieldCount = fields.length;

         // Takes the name of the version-code field that matches the running SDK level.
         for(int index = 0; index < fieldCount; ++index) {
            Field field = fields[index];
            try {
               // The empty catch skips any field whose value cannot be read as an int. If several
               // constants equal the SDK level, the last in array order wins; if none does, osName
               // keeps its earlier value.
               if(field.getInt(null) == Build.VERSION.SDK_INT) {
                  osName = "OS Name: " + field.getName();
               }
            } catch (Exception ignored) {
            }
         }

         // The next lines replace these unprefixed values with their prefixed forms.
         osVersion = Build.VERSION.RELEASE;
         deviceId = Settings.Secure.getString(appContext.getContentResolver(), "android_id");
         osVersion = "OS Version: " + Build.VERSION.RELEASE;
         deviceId = "Device ID: " + Settings.Secure.getString(appContext.getContentResolver(), "android_id");
         deviceModel = Build.MODEL;
         versionInfo = "Version Name-" + appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
         versionInfo = "Version Name: " + appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
         String networkType = NetworkUtils.getNetworkTypeName(appContext);
         networkType = "Network Type: " + networkType;
         String carrier = NetworkUtils.getCarrierName(appContext);
         // A carrier name that is blank or only whitespace becomes "N/A".
         carrier = "Career: " + (carrier.trim().length() > 0?carrier:"N/A");
         appDetail = deviceId + "|" + versionInfo + "|" + osName + "|" + osVersion + "|" + deviceModel;
         // Gives "Device ID: … | Version Name: … | OS Name: … | OS Version: … | model | Network
         // Type: … | Career: …", which replaces the plain-pipe form built just above.
         appDetail = deviceId + " | " + versionInfo + " | " + osName + " | " + osVersion + " | " + deviceModel + " | " + networkType + " | " + carrier;
         Log.w("Tracker", ">>>" + appDetail);
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
         Log.w("ErrorTracker", "||Class||<<" + className + ">>::||Method||<<" + "deviceDetails" + ">>::||Error||->" + e);
         logError(className, "collectDeviceDetails", e.toString());
      }

      return appDetail;
   }

   public static void setSyncResult(int result) {
      syncResult = result;
   }

   /**
    * Uploads an error report of class, method, description and user id, and sends nothing when
    * offline. In the RE flavor the user id comes from the default preference string, and otherwise
    * from the userId preference.
    */
   public static void logError(String classname, String methodname, String description) {
      if(NetworkUtils.getConnectionStatus(appContext) != 0) {
         WebServiceExecutor.ResultListener resultListener = new ErrorLogCallback();
         String userId = AppFlavor.isRe()?Preferences.getDefaultString(appContext, 0):Preferences.getString(appContext, PrefKeys.prefsName, PrefKeys.userId);
         WebServiceExecutor executor = new WebServiceExecutor(appContext, resultListener);
         executor.send(WebServiceExecutor.RequestType.ErrorLog, null, new String[]{classname, methodname, description, userId});
      }

   }

   /**
    * Returns the installed version name, or an empty string if the package lookup fails.
    */
   public static String getAppVersionName() {
      String versionName = "";

      try {
         versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }

      return versionName;
   }

   /**
    * Does the same lookup as getAppVersionName with a fixed text prefix, and returns an empty
    * string on failure.
    */
   public static String getAppLabel() {
      String appLabel = "";

      try {
         appLabel = "Acme-Android " + appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }

      return appLabel;
   }

   public static long getCurrentTime() {
      return System.currentTimeMillis();
   }

   public static int getSyncStatus() {
      return syncStatus;
   }

   public static int getSyncResult() {
      return syncResult;
   }

   /**
    * Tells whether the current home finished registration. In builds that are neither Pro nor RE,
    * it reads the first HomeLead for the stored user id and parses its text flag, so only "true"
    * in any letter case counts. Otherwise it reads the HomeProfile for the stored home id and
    * counts any flag above 0. A failed query or no rows gives false.
    */
   public static boolean hasActiveRegistration() {
      boolean isValidated = false;
      ArrayList homeList = null;
      if(!AppFlavor.isPro() && !AppFlavor.isRe()) {
         ProviderRepository<HomeLead> userProvider = new UserRepository(appContext);

         try {
            homeList = userProvider.queryList(null, "user_id=?", new String[]{Preferences.getString(appContext, PrefKeys.prefsName, PrefKeys.userId)}, null);
         } catch (Exception e) {
            e.printStackTrace();
         }

         if(homeList != null && homeList.size() > 0) {
            isValidated = Boolean.parseBoolean(((HomeLead)homeList.get(0)).getRegistrationComplete());
         }
      } else {
         ProviderRepository<HomeProfile> homeProvider = new UserHomeDao(appContext);

         try {
            homeList = homeProvider.queryList(null, "home_id=?", new String[]{String.valueOf(Preferences.getInt(appContext, PrefKeys.prefsName, PrefKeys.homeId))}, null);
         } catch (Exception e) {
            e.printStackTrace();
         }

         int finalFlag = 0;
         if(homeList != null && homeList.size() > 0) {
            finalFlag = ((HomeProfile)homeList.get(0)).getRegistrationFlag();
         }

         if(finalFlag > 0) {
            isValidated = true;
         }
      }

      return isValidated;
   }

   /**
    * Opens the database on the first call and caches it; it needs appContext, so it works only
    * after onCreate has set it.
    */
   public static AppDatabase getDatabase() {
      return database != null?database:(database = AppDatabase.getInstance(appContext));
   }

   /**
    * Takes the SQLiteDatabase from the cached AppDatabase once and reuses it.
    */
   public static SQLiteDatabase getSqliteDatabase() {
      return sqliteDatabase != null?sqliteDatabase:(sqliteDatabase = getDatabase().getDatabase());
   }

   /**
    * Creates the tracker for the configured id on the first call and reuses it afterwards. It is
    * synchronized on the class, so concurrent callers take turns.
    */
   private static synchronized Tracker getAnalyticsTracker() {
      if(analyticsTracker != null) {
         return analyticsTracker;
      }
      GoogleAnalytics manager = GoogleAnalytics.getInstance(appContext);
      Tracker tracker = manager.newTracker(appContext.getString(R.string.tracker_id));
      tracker.enableExceptionReporting(true);
      tracker.enableAdvertisingIdCollection(true);
      tracker.enableAutoActivityTracking(true);
      analyticsTracker = tracker;
      return tracker;
   }

   /**
    * Uploads answers changed since the last sync. Builds that are neither Pro nor RE handle the
    * stored user's home. Other builds handle each lead whose agent_id equals the stored user id,
    * one home at a time. A home with no changed sub-sections is re-fetched instead of uploaded,
    * and query exceptions go to the caller.
    */
   public void syncData() throws Exception {
      System.out.println("Sync Started!");
      if(!AppFlavor.isPro() && !AppFlavor.isRe()) {
         // A sub-section counts as changed when lastModifiedOn is later than lastSyncedOn; each
         // result's getTotal() value is passed to getDistinctQuestionIds.
         ArrayList<Summary> changedSubSections = new com.melsario.app.infrastructure.sqlite.dao.SubSectionDao(appContext).queryList(new String[]{"sub_section_id"}, "lastModifiedOn > lastSyncedOn", null, null);
         if(changedSubSections != null && changedSubSections.size() > 0) {
            MappingSubsecQueOptDAO mappingDao = new MappingSubsecQueOptDAO(appContext);
            ArrayList queIds = new ArrayList();

            for(Summary toUpdateInfo : changedSubSections) {
               // Question ids are distinct only within one sub-section, so an id shared by two
               // changed sub-sections appears twice.
               queIds.addAll(mappingDao.getDistinctQuestionIds(toUpdateInfo.getTotal()));
            }

            // question ids followed by user id and home id
            String[] params = new String[queIds.size() + 2];

            // Example: question ids 4 and 9 give {"4", "9", userId, homeId}, an array of length 4.
            for(int index = 0; index < queIds.size(); ++index) {
               params[index] = String.valueOf(queIds.get(index));
            }

            params[queIds.size()] = Preferences.getString(appContext, PrefKeys.prefsName, PrefKeys.userId);
            params[queIds.size() + 1] = String.valueOf(Preferences.getInt(appContext, PrefKeys.prefsName, PrefKeys.homeId));
            this.updateHomeData(params, Preferences.getString(appContext, PrefKeys.prefsName, PrefKeys.userId), Preferences.getInt(appContext, PrefKeys.prefsName, PrefKeys.homeId));
         } else {
            fetchHomeData(Preferences.getString(appContext, PrefKeys.prefsName, PrefKeys.userId), Preferences.getInt(appContext, PrefKeys.prefsName, PrefKeys.homeId));
         }
      } else {
         // The stored userId preference is matched against the agent_id column here.
         ArrayList homeLeads = new UserRepository(this).queryList(null, "agent_id=?", new String[]{Preferences.getString(this, PrefKeys.prefsName, PrefKeys.userId)}, null);

         for(int leadIndex = 0; leadIndex < homeLeads.size(); ++leadIndex) {
            // Uses the same changed-row test, limited to this lead's home id.
            ArrayList<Summary> changedSubSections = new com.melsario.app.infrastructure.sqlite.dao.SubSectionDao(appContext).queryList(new String[]{"sub_section_id"}, "home_id = " + ((HomeLead)homeLeads.get(leadIndex)).getHomeSelfEvalId() + " AND lastModifiedOn > lastSyncedOn", null, null);
            if(changedSubSections != null && changedSubSections.size() > 0) {
               MappingSubsecQueOptDAO dao = new MappingSubsecQueOptDAO(appContext);
               ArrayList queIds = new ArrayList();

               for(Summary toUpdateInfo : changedSubSections) {
                  queIds.addAll(dao.getDistinctQuestionIds(toUpdateInfo.getTotal()));
               }

               String[] params = new String[queIds.size() + 2];

               for(int index = 0; index < queIds.size(); ++index) {
                  params[index] = String.valueOf(queIds.get(index));
               }

               // For a lead, the last two parameters are the lead's own user id and home id, not
               // the stored preferences.
               params[queIds.size()] = String.valueOf(((HomeLead)homeLeads.get(leadIndex)).getUserId());
               params[queIds.size() + 1] = String.valueOf(((HomeLead)homeLeads.get(leadIndex)).getHomeSelfEvalId());
               this.updateHomeData(params, String.valueOf(((HomeLead)homeLeads.get(leadIndex)).getUserId()), ((HomeLead)homeLeads.get(leadIndex)).getHomeSelfEvalId());
            } else {
               fetchHomeData(String.valueOf(((HomeLead)homeLeads.get(leadIndex)).getUserId()), ((HomeLead)homeLeads.get(leadIndex)).getHomeSelfEvalId());
            }
         }
      }

   }

   /**
    * The order matters: appContext is assigned before the database, device-detail, analytics and
    * Zendesk calls that read it. Any exception skips the remaining steps, including lifecycle
    * registration and sync, and is reported through logError.
    */
   @Override
   public void onCreate() {
      try {
         super.onCreate();
         instance = this;
         appContext = this.getApplicationContext();
         deviceId = Settings.Secure.getString(appContext.getContentResolver(), "android_id");
         this.database = this.getDatabase();
         this.homeSelfieRawId = R.raw.home_selfie3;
         // Replaces deviceId with its prefixed form, and can store null.
         deviceDetails = collectDeviceDetails();
         analytics = FirebaseAnalytics.getInstance(appContext);
         // The help center (FaqActivity) and support requests (CreateTicket) go to this Zendesk
         // account.
         ZendeskConfig.INSTANCE.init(appContext, System.getProperty("melsario.zendesk.url", "https://support.webapp.example"), null, null);
         Log.w("Tracker", "application class");
         fetchStatesList(appContext);
         // Installs a VM policy built with no checks enabled, which replaces any earlier policy.
         StrictMode.VmPolicy policy = (new StrictMode.VmPolicy.Builder()).build();
         StrictMode.setVmPolicy(policy);
         // Foreground subscription re-check and pending-payment resend.
         AppLifecycleObserver lifecycleObserver = new AppLifecycleObserver();
         registerActivityLifecycleCallbacks(lifecycleObserver);
         registerComponentCallbacks(lifecycleObserver);
         // Uploads answers changed since the last sync.
         if(NetworkUtils.getConnectionStatus(appContext) != 0) {
            // Exceptions from syncData land in the catch below.
            this.syncData();
         }
      } catch (Exception e) {
         Log.w("ErrorTracker", "||Class||<<EdmApplication>>::||Method||<<onCreate>>::||Error||->" + e);
         logError(className, "onCreate", e.toString());
      }

   }

   /**
    * Resets the memoryTrim preference to 0 at every trim level; the level is only passed to the
    * superclass.
    */
   @Override
   public void onTrimMemory(int level) {
      super.onTrimMemory(level);
      Log.e("OnTrimMemory", "OnTrimMemory");
      Preferences.putInt(this.getApplicationContext(), PrefKeys.prefsName, PrefKeys.memoryTrim, 0);
   }
}

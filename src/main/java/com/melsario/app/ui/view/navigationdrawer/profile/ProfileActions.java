/*
 * Runs the profile and address server requests and builds the spinner option lists. Each request
 * method except the reloadHomeData wrapper first checks the connection type, treating 0 as
 * offline, and then sends one WebServiceExecutor request. Most requests use a small callback class
 * that holds this instance and reads its callback and directMode fields. In most offline branches
 * the network-error dialog is shown and null goes to the outer callback. A profile load can chain
 * into a GUID load, a lead share and a home-data reload. The static list helpers put a placeholder
 * label first, and applyHintColor recognises it.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.callback.Callback2;
import app.ui.helper.AppFlavor;
import app.ui.helper.DialogFactory;
import app.ui.helper.FontSet;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.StateStore;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.re.R;

import java.util.ArrayList;
import java.util.Arrays;

public class ProfileActions {
	/**
	 * Final receiver of results: it gets null when a request is not sent or fails, and the raw
	 * reply when direct mode or HomeDataCallback passes it on.
	 */
	Callback2 callback;
	/**
	 * When true, profile-load and lead-share replies go straight to callback instead of triggering
	 * reloadHomeData.
	 */
	boolean directMode;
	/**
	 * Only shareLead reads this; when true it forces the user-id parameters, whatever the flavor.
	 */
	boolean useAltKey;

    public ProfileActions(boolean directMode, boolean useAltKey, Callback2 callback) {
        this.useAltKey = useAltKey;
        this.callback = callback;
        this.directMode = directMode;
    }

	/**
	 * The same list is passed as both list arguments, and one layout serves both the closed view
	 * and the drop-down rows.
	 */
	public static ArrayAdapter<String> createSpinnerAdapter(Context context, FontSet fontSet, ArrayList<String> arrayList) {
		FontArrayAdapter fontArrayAdapter = new FontArrayAdapter(context, R.layout.spinner_text, arrayList, arrayList, context, fontSet);
		fontArrayAdapter.setDropDownViewResource(R.layout.spinner_text);
		return fontArrayAdapter;
	}

	/**
	 * Returns a new mutable list of 11 items: the bedrooms placeholder, then "1" to "10".
	 */
	public static ArrayList<String> getNumberOptions(Context context) {
		ArrayList<String> arrayList = new ArrayList<>();
		arrayList.addAll(Arrays.asList(EdmApplication.bedroomsLabel, "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"));
		return arrayList;
	}

    /**
     * Online, it requests the home data and HomeDataCallback passes the reply on. Offline, it
     * stores homeId, opens BottomTabbar and hands null to callback. The offline branch casts
     * context to Activity, so a context that is not an Activity throws ClassCastException there.
     */
    void loadHomeData(Context context, int userId, int homeId) {
        if (NetworkUtils.getConnectionType(context) != 0) {
            WebServiceExecutor executor = new WebServiceExecutor(context, new HomeDataCallback(this));
            // Parameters go as user id, home id, then a fixed operation name; the return skips the
            // offline steps.
            executor.send(WebServiceExecutor.RequestType.GetHomeData, null, String.valueOf(userId), String.valueOf(homeId), "getHomeData");
            return;
        }
        Preferences.setInt(context, PrefKeys.PREFS_NAME, PrefKeys.HOME_ID, homeId);
        ((Activity) context).startActivity(new Intent(context, BottomTabbar.class));
        this.callback.onResult(null);
    }

    /**
     * ShareResultHandler calls this with the loaded GUID string. Offline, it falls back to
     * reloadHomeData, which checks the connection again.
     */
    void shareLead(Context context, String extCode) {
		if (NetworkUtils.getConnectionType(context) != 0) {
			LeadShareCallback leadShareCallback = new LeadShareCallback(this, context);
			// The user id is sent when the build is neither Pro nor Re, or when useAltKey is set;
			// otherwise the token is sent. Example: a Re build with useAltKey false sends token,
			// home id, extCode.
			String[] params = (!AppFlavor.isPro() && !AppFlavor.isRe()) || useAltKey ?
					new String[]{Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.USER_ID),
							String.valueOf(Preferences.getInt(context, PrefKeys.PREFS_NAME, PrefKeys.HOME_ID)),
							extCode}
					:
					new String[]{Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.TOKEN),
							String.valueOf(Preferences.getInt(context, PrefKeys.PREFS_NAME, PrefKeys.HOME_ID)),
							extCode};
			// The executor gets the application context, while LeadShareCallback keeps the
			// caller's context for reloadHomeData.
			new WebServiceExecutor(EdmApplication.appContext, leadShareCallback).send(WebServiceExecutor.RequestType.SolarLeadShare, null, params);
		} else {
			reloadHomeData(context);
		}
	}

	/**
	 * Not tied to an instance: the caller's listener gets the reply directly. Offline, only the
	 * dialog is shown and the listener is never called.
	 */
	public static void fetchLpcList(Context context, String value, WebServiceExecutor.ResultListener resultListener) {
		if (NetworkUtils.getConnectionType(context) != 0) {
			new WebServiceExecutor(context, resultListener).send(WebServiceExecutor.RequestType.LPCList, null, Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.USER_ID), String.valueOf(Preferences.getInt(context, PrefKeys.PREFS_NAME, PrefKeys.HOME_ID)), value);
		} else {
			DialogFactory.showOkDialog(context, PrefKeys.DIALOG_TITLE, PrefKeys.NETWORK_ERROR);
		}
	}

	/**
	 * Text that matches any of the seven placeholder labels, ignoring case, gets the hint color;
	 * any other text gets the slate color. Example: the home-type label is shown in the hint
	 * color, while "Condo" is shown in slate.
	 */
	public static void applyHintColor(String text, TextView textView, Context context) {
		textView.setTextColor((text.equalsIgnoreCase(EdmApplication.stateLabel) || text.equalsIgnoreCase(EdmApplication.electricityProviderLabel) || text.equalsIgnoreCase(EdmApplication.homeTypeLabel) || text.equalsIgnoreCase(EdmApplication.bedroomsLabel) || text.equalsIgnoreCase(EdmApplication.occupantsLabel) || text.equalsIgnoreCase(EdmApplication.warrantyLabel) || text.equalsIgnoreCase(EdmApplication.ownershipLabel)) ? context.getResources().getColor(R.color.text_hint_color) : context.getResources().getColor(R.color.slate_font_color));
	}

	/**
	 * The home-type placeholder, then six property types.
	 */
	public static ArrayList<String> getPropertyTypes(Context context) {
		ArrayList<String> arrayList = new ArrayList<>();
		arrayList.addAll(Arrays.asList(EdmApplication.homeTypeLabel, "Single Family", "Townhome", "Condo", "Apartment", "Manufactured Home", "Other"));
		return arrayList;
	}

	/**
	 * The ownership placeholder, then four year ranges and a renting option.
	 */
	public static ArrayList<String> getResidentOptions(Context context) {
		ArrayList<String> arrayList = new ArrayList<>();
		arrayList.add(EdmApplication.ownershipLabel);
		arrayList.addAll(Arrays.asList("0-5", "6-10", "11-20", "20+", "I am renting"));
		return arrayList;
	}

	/**
	 * The occupants placeholder, then "1" to "10".
	 */
	public static ArrayList<String> getRangeOptions(Context context) {
		ArrayList<String> arrayList = new ArrayList<>();
		arrayList.addAll(Arrays.asList(EdmApplication.occupantsLabel, "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"));
		return arrayList;
	}

	/**
	 * Only the stored user id is sent. params goes to ProfileLoadCallback, which reads index 14 on
	 * a HomeLead reply, so a non-null params needs at least 15 entries.
	 */
	final void loadProfile(Context context, String[] params) {
		if (NetworkUtils.getConnectionType(context) != 0) {
			new WebServiceExecutor(EdmApplication.appContext, new ProfileLoadCallback(this, params, context)).send(WebServiceExecutor.RequestType.GetProfile, null, Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.USER_ID));
		} else {
			DialogFactory.showOkDialog(context, PrefKeys.DIALOG_TITLE, PrefKeys.NETWORK_ERROR);
			callback.onResult(null);
		}
	}

	/**
	 * Returns the state placeholder followed by every entry from findAllAbbreviations. If the
	 * lookup throws, the stack trace is printed and the list is returned holding only what was
	 * added so far.
	 */
	public static ArrayList<String> getSavedAddresses(Context context) {
		ArrayList<String> arrayList = new ArrayList<>();
		try {
			arrayList.add(EdmApplication.stateLabel);
			arrayList.addAll(new StateStore(context).findAllAbbreviations());
			return arrayList;
		} catch (Exception e) {
			e.printStackTrace();
			return arrayList;
		}
	}

	/**
	 * fields needs at least 18 entries: indexes 0 to 17 follow the user id, 19 parameters in all.
	 * Fewer entries throw ArrayIndexOutOfBoundsException before the request is sent.
	 */
	void updateProfile(Context context, String... fields) {
		if (NetworkUtils.getConnectionType(context) != 0) {
			AddressSubmitCallback addressSubmitCallback = new AddressSubmitCallback(this, context, fields);
			new WebServiceExecutor(EdmApplication.appContext, addressSubmitCallback).send(WebServiceExecutor.RequestType.UpdateProfile, null, Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.USER_ID), fields[0], fields[1], fields[2], fields[3], fields[4], fields[5], fields[6], fields[7], fields[8], fields[9], fields[10], fields[11], fields[12], fields[13], fields[14], fields[15], fields[16], fields[17]);
		} else {
			DialogFactory.showOkDialog(context, PrefKeys.DIALOG_TITLE, PrefKeys.NETWORK_ERROR);
			callback.onResult(null);
		}
	}

	/**
	 * The warranty placeholder, then "Yes", "No" and "Don't know".
	 */
	public static ArrayList<String> getYesNoOptions(Context context) {
		ArrayList<String> arrayList = new ArrayList<>();
		arrayList.addAll(Arrays.asList(EdmApplication.warrantyLabel, "Yes", "No", "Don't know"));
		return arrayList;
	}

	/**
	 * The user id is stored as a string, so a non-numeric value makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	final void reloadHomeData(Context context) {
		loadHomeData(context, Integer.parseInt(Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.USER_ID)), Preferences.getInt(context, PrefKeys.PREFS_NAME, PrefKeys.HOME_ID));
	}

	/**
	 * Sends the token, then the user id. Offline, it shows the dialog only and does not call
	 * callback.
	 */
	final void loadAddresses(Context context) {
		if (NetworkUtils.getConnectionType(context) != 0) {
			com.melsario.app.ui.view.navigationdrawer.profile.AddressListCallback addressListCallback = new AddressListCallback(this, context);
			new WebServiceExecutor(EdmApplication.appContext, addressListCallback).send(WebServiceExecutor.RequestType.GetAddresses, null, Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.TOKEN), Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.USER_ID));
			return;
		}
		DialogFactory.showOkDialog(context, PrefKeys.DIALOG_TITLE, PrefKeys.NETWORK_ERROR);
	}

	/**
	 * Sends the token, the user id and two fixed "0" values; fields is not sent and only reaches
	 * AddressSaveCallback.
	 */
	public void addAddress(Context context, String... fields) {
		if (NetworkUtils.getConnectionType(context) != 0) {
			AddressSaveCallback addressSaveCallback = new AddressSaveCallback(this, fields, context);
			new WebServiceExecutor(EdmApplication.appContext, addressSaveCallback).send(WebServiceExecutor.RequestType.AddAddress, null, Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.TOKEN), Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.USER_ID), String.valueOf(0), String.valueOf(0));
		} else {
			DialogFactory.showOkDialog(context, PrefKeys.DIALOG_TITLE, PrefKeys.NETWORK_ERROR);
			callback.onResult(null);
		}
	}

	/**
	 * The whole fields array is also passed to AddressCheckCallback.
	 */
	public void validatePhone(Context context, String... fields) {
		if (NetworkUtils.getConnectionType(context) != 0) {
			com.melsario.app.ui.view.navigationdrawer.profile.AddressCheckCallback phoneCallback = new AddressCheckCallback(this, context, fields);
			// Needs fields[6], the phone. The flavor rule matches shareLead but has no useAltKey override.
			new WebServiceExecutor(EdmApplication.appContext, phoneCallback).send(WebServiceExecutor.RequestType.ValidatePhone, null, (!AppFlavor.isPro() && !AppFlavor.isRe()) ? new String[]{Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.USER_ID), String.valueOf(Preferences.getInt(context, PrefKeys.PREFS_NAME, PrefKeys.HOME_ID)), fields[6]} : new String[]{Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.TOKEN), String.valueOf(Preferences.getInt(context, PrefKeys.PREFS_NAME, PrefKeys.HOME_ID)), fields[6]});
		} else {
			DialogFactory.showOkDialog(context, PrefKeys.DIALOG_TITLE, PrefKeys.NETWORK_ERROR);
			callback.onResult(null);
		}
	}

	/**
	 * Sends fields[2], fields[5], fields[4] and fields[3] in that order, not array order, so
	 * fields needs at least six entries.
	 */
	public void validateAddress(Context context, String... fields) {
		if (NetworkUtils.getConnectionType(context) != 0) {
			com.melsario.app.ui.view.navigationdrawer.profile.ZipCodeCheckCallback zipCodeCheckCallback = new ZipCodeCheckCallback(this, context, fields);
			new WebServiceExecutor(EdmApplication.appContext, zipCodeCheckCallback).send(WebServiceExecutor.RequestType.ValidateAddress, null, fields[2], fields[5], fields[4], fields[3]);
		} else {
			DialogFactory.showOkDialog(context, PrefKeys.DIALOG_TITLE, PrefKeys.NETWORK_ERROR);
			callback.onResult(null);
		}
	}
}

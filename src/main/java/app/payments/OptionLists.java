/*
 * Supplies option lists for form pickers: fixed string lists, abbreviations read from the local
 * StateStore and a descending year list, plus a network request for an LPC list keyed by zip code.
 * Each list method builds a new ArrayList per call, so callers may change it freely.
 */
package app.payments;

import android.content.Context;

import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.ui.helper.DialogFactory;

import com.melsario.app.infrastructure.sqlite.dao.StateStore;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class OptionLists {
	public static ArrayList<String> getPropertyTypes(){
		ArrayList<String> list = new ArrayList<String>();
		list.addAll(Arrays.asList("Single Family", "Townhome", "Condo", "Apartment", "Manufactured Home", "Other"));
		return list;
	}
	
	/**
	 * Returns null rather than an empty list when opening the store or reading abbreviations
	 * throws; the error is only printed.
	 */
	public static  ArrayList<String> getStoredOptions(Context context){
		StateStore equipmentStateStore = null;
		ArrayList<String> abbreviations = null;
		try {
			equipmentStateStore = new StateStore(context);
			abbreviations = equipmentStateStore.findAllAbbreviations();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return abbreviations;
	}

    /**
     * A connectivity status of 0 shows a no-internet dialog and sends nothing, so the listener is
     * not called. Otherwise the stored user id and home id, each defaulting to 0, go with the zip
     * code, the home id as a string.
     */
    public static void requestLpcList(Context context, String zipCode, WebServiceExecutor.ResultListener listener){
        //check for internet
        if(NetworkUtils.getConnectivityStatus(context) == 0)
            DialogFactory.showOkDialog(context, PrefKeys.alertTitle, PrefKeys.noInternetMessage);
        else{
            WebServiceExecutor executor = new WebServiceExecutor(context, listener);
            executor.send(WebServiceExecutor.RequestType.LPCList,
                    null,
                    Preferences.getUserId(context, 0),
                    "" + Preferences.getHomeId(context, 0),
                    zipCode);
        }
    }
	
	public static ArrayList<String> getYesNoOptions(){
		ArrayList<String> list = new ArrayList<String>();
		list.addAll(Arrays.asList("Yes", "No", "Don't know"));
		return list;
	}

    public static ArrayList<String> getRatingOptions() {
        ArrayList<String> list = new ArrayList<String>();
        list.addAll(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"));
        return list;
    }

    /**
     * Lists years from the current one down to 1900 inclusive, newest first; a current year Y
     * gives Y - 1899 entries.
     */
    public static ArrayList<String> getYearOptions() {
        ArrayList<String> list = new ArrayList<String>();
        try {
            Calendar calendar = Calendar.getInstance();
            int yearDiff = calendar.get(Calendar.YEAR);
            while (yearDiff >= 1900) {
                list.add(String.valueOf(yearDiff));
                yearDiff--;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}

/*
 * Shows a report screen in one of two modes, savings or rebates, picked by the "key" argument,
 * with ten category rows and totals read from the measure table for the stored home and user.
 * onCreateView queries the rows and takes getDate (savings) or getStatusText (rebates) from each
 * into a value list. It fills the rows through setValueText, which also builds measureFlags, then
 * sets the titles and totals. A row tap passes the row index through onClick to showMeasureDialog.
 * That method either prompts the user to complete setup or opens a popup for that measure. The
 * popup's button leads through checkCallPermission to callPhone, which sends a help request
 * carrying measureId and then dials. Speech playback is stopped on pause, on view destruction and
 * on menu actions, and the popup is dismissed on stop.
 */
package com.melsario.app.ui.view.report;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.homeprofile.model.ActivityItem;
import app.ui.helper.AppFlavor;
import app.ui.helper.DialogFactory;
import app.ui.helper.DisplayScaler;
import app.ui.helper.FontSet;
import app.util.AudioHelper;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.MeasureRepository;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.homeinfo.ViewStyler;
import com.melsario.app.ui.view.navigationdrawer.client_home.ProClientHome;
import com.melsario.app.ui.view.navigationdrawer.profile.MyProfileActivity;
import com.melsario.re.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Serves as the click listener for its own row layouts, for the popup's controls and for menu ids;
 * onClick dispatches on the view id.
 */
public class SavingsRebatesFragment extends Fragment implements OnClickListener {
	/**
	 * Id of the measure last shown in the popup, set by showMeasureDialog and sent by
	 * requestHelpMeImprove; it is 0 until a popup has opened.
	 */
	private int measureId;
	private final int tabIndex = 1;
	private TextView headerText, aieSelTitle, applTitle, atticTitle, doorWinTitle, ductTitle, heatCoolTitle, lightTitle, refgTitle, wallTitle, waterTitle;
	private TextView aieSelValue, applValue, atticValue, doorWinValue, ductValue, heatCoolValue, lightValue, refgValue, wallValue, waterValue;
	private TextView categoryValue, totalAnnValue, totalLifeTitle, totalLifeValue;
	/**
	 * Query rows in query order: indices 0 to 9 feed the category rows from aieSel to water, 10 is
	 * read as the annual total in savings mode and 11 as the lifetime total in both modes.
	 */
	private ArrayList<ActivityItem> measures;
	/**
	 * One flag per category row, appended by setValueText in row order 0 to 9. False marks a "?"
	 * value. A value that matches none of setValueText's first three branches appends true, so each
	 * flag stays on its row.
	 */
	private ArrayList<Boolean> measureFlags;
	/**
	 * Supplies regularFont, which styleText and the popup button apply with a style constant.
	 */
	private FontSet activityHelper;
	/**
	 * Converts layout units to pixels for this screen. It must exist before bindViews, because
	 * every styling helper reads it.
	 */
	private DisplayScaler sizeScale;
	/**
	 * Kept in a field so the close icon, the help button and onStop can dismiss the popup; each
	 * showMeasureDialog replaces it with a new Dialog.
	 */
	private Dialog measureDialog;
	private ImageView speakerIcon;
	/**
	 * Target of the setup prompt. onCreateView points it at MyProfileActivity, and
	 * showMeasureDialog swaps in a BottomTabbar intent, which then stays for later prompts from
	 * this instance.
	 */
	private Intent profileIntent;
	/**
	 * Host activity, cast in onCreateView; most methods here dereference it, so they can run only
	 * after the view is created.
	 */
	BottomTabbar tabbar;

	/**
	 * Uppercases the first character and any character that follows a space, apostrophe, hyphen or
	 * slash, and lowercases all others. For example, "HEAT-PUMP o'neil" becomes "Heat-Pump
	 * O'Neil". An empty string returns empty.
	 */
	public static String toTitleCase(String str) {
		StringBuilder sb = new StringBuilder();
		for (char c : str.toCharArray()) {
			// Checks the last character already appended; separators are unchanged by case
			// conversion, so it equals the previous input character.
			c = sb.length() == 0 || " '-/".indexOf(sb.charAt(sb.length() - 1)) >= 0 ? Character.toUpperCase(c) : Character.toLowerCase(c);
			sb.append(c);
		}
		return sb.toString();
	}

	private void callPhone() {
		// The help request is sent before the call is placed.
		requestHelpMeImprove();
		// Devices without telephony get an OK dialog instead of a call; the help request has been
		// sent either way.
		if (tabbar.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
			// ACTION_CALL places the call without a dialer confirmation, which is why onClick
			// routes here only through the CALL_PHONE check.
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:+1-555-555-0100"));
			startActivity(callIntent);
		} else {
			DialogFactory.showOkDialog(tabbar, PrefKeys.ALERT_TITLE, "Phone call is not supported by device.");
		}
	}

	/**
	 * currentMeasure is a row index from onClick (0 to 9), or -1 for no popup. Without an active
	 * registration it prompts to complete the profile, whatever tabbar.isLoaded says. With a
	 * registration, a row whose flag is false (its value was "?") gets a second setup prompt with
	 * dialogFlag true. Any other row opens the measure popup.
	 */
	@SuppressLint("InflateParams")
	private void showMeasureDialog(int currentMeasure) {
		if (!tabbar.isLoaded && !EdmApplication.hasActiveRegistration()) {
			// Records the current mode under SELECTED_TAB, 1 for savings and 2 for rebates, before
			// prompting.
			Preferences.putInt(tabbar, PrefKeys.PREF_FILE, PrefKeys.SELECTED_TAB, getArguments().getString("key").contentEquals("savings") ? 1 : 2);
			showCompleteProfileDialog(PrefKeys.PROFILE_ALERT_TITLE, "Please complete your profile to calculate the " + getArguments().getString("key") + ".", profileIntent, false);
		} else if (tabbar.isLoaded && !EdmApplication.hasActiveRegistration()) {
			Preferences.putInt(tabbar, PrefKeys.PREF_FILE, PrefKeys.SELECTED_TAB, getArguments().getString("key").contentEquals("savings") ? 1 : 2);
			showCompleteProfileDialog(PrefKeys.PROFILE_ALERT_TITLE, "Please complete your profile to calculate the " + getArguments().getString("key") + ".", profileIntent, false);
		} else {
			// measureFlags.get needs at least currentMeasure + 1 entries; onCreateView's catch
			// pads the list to ten, so any row index resolves even after a failed load.
			if (EdmApplication.hasActiveRegistration() && currentMeasure != -1 && !measureFlags.get(currentMeasure)) {
				this.profileIntent = new Intent(tabbar, BottomTabbar.class);
				showCompleteProfileDialog(PrefKeys.PROFILE_ALERT_TITLE, "Please complete HouseCheck to calculate the " + getArguments().getString("key") + ".", profileIntent, true);
				return;
			}
			if (currentMeasure != -1) {
				// A new dialog is built on each tap, and the field then points at the newest one.
				this.measureDialog = new Dialog(tabbar);
				this.measureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// The transparent window background lets the rounded drawable styled by styleBox
				// show its corners.
				this.measureDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				this.measureDialog.setContentView(tabbar.getLayoutInflater().inflate(R.layout.measure_info_popup, null));
				// styleBox casts the background to GradientDrawable, so the popup's root layout
				// must use a shape drawable; here it gets a 4-unit grey border and a 5-unit
				// radius.
				styleBox(this.measureDialog.findViewById(R.id.RelativeLayout1), 4, 5, "#888888", "", "", sizeScale);
				TextView closeIcon = this.measureDialog.findViewById(R.id.closeIcon);
				ImageView measureIcon = this.measureDialog.findViewById(R.id.measureIcon);
				TextView measureName = this.measureDialog.findViewById(R.id.measureName);
				TextView measureDesc = this.measureDialog.findViewById(R.id.measureDesc);
				TextView measureSavingsValue = this.measureDialog.findViewById(R.id.measureSavingsValue);
				TextView measureRebatesValue = this.measureDialog.findViewById(R.id.measureRebatesValue);
				TextView energyAdvText = this.measureDialog.findViewById(R.id.energyAdvText);
				Button helpMeImproveBtn = this.measureDialog.findViewById(R.id.helpMeImproveBtn);
				styleBox(helpMeImproveBtn, 1, 3, "", "", "", sizeScale);
				// Icon size is 31 units on each axis, placed at the left edge below the close
				// icon.
				RelativeLayout.LayoutParams measureIconParams = new RelativeLayout.LayoutParams(sizeScale.scaleToPortraitWidth(31), sizeScale.scaleToPortraitHeight(31));
				measureIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				measureIconParams.addRule(RelativeLayout.BELOW, R.id.closeIcon);
				measureIconParams.setMargins(sizeScale.scaleToPortraitWidthCopy(7), 0, sizeScale.scaleToPortraitWidthCopy(7), sizeScale.scaleToPortraitWidthCopy(7));
				measureIcon.setLayoutParams(measureIconParams);
				styleText(closeIcon, 14, 1, 9);
				styleText(measureName, 8, 1, 4);
				styleText(measureDesc, 9, 0, 4);
				styleText(measureSavingsValue, 9, 0, 0);
				styleText(measureRebatesValue, 9, 0, 0);
				// The margins set on measureIcon's params just below replace those given when the
				// params were created, leaving only a 17-unit left margin.
				styleText(energyAdvText, 10, 1, 0);
				((RelativeLayout.LayoutParams) measureIcon.getLayoutParams()).setMargins(sizeScale.scaleToPortraitWidthCopy(17), 0, 0, 0);
				((RelativeLayout.LayoutParams) measureDesc.getLayoutParams()).setMargins(sizeScale.scaleToPortraitWidthCopy(17), sizeScale.scaleToPortraitWidthCopy(17), sizeScale.scaleToPortraitWidthCopy(17), sizeScale.scaleToPortraitWidthCopy(17));
				((RelativeLayout.LayoutParams) energyAdvText.getLayoutParams()).setMargins(0, sizeScale.scaleToPortraitWidthCopy(21), 0, 0);
				setTopIcon(measureSavingsValue, R.drawable.saving_selected);
				setTopIcon(measureRebatesValue, R.drawable.rebates_selected);
				((RelativeLayout.LayoutParams) measureSavingsValue.getLayoutParams()).setMargins(sizeScale.scaleToPortraitWidthCopy(0), sizeScale.scaleToPortraitWidthCopy(0), sizeScale.scaleToPortraitWidthCopy(2), sizeScale.scaleToPortraitWidthCopy(0));
				((RelativeLayout.LayoutParams) measureRebatesValue.getLayoutParams()).setMargins(sizeScale.scaleToPortraitWidthCopy(2), sizeScale.scaleToPortraitWidthCopy(0), sizeScale.scaleToPortraitWidthCopy(0), sizeScale.scaleToPortraitWidthCopy(0));
				helpMeImproveBtn.setTextSize(sizeScale.scaleFloatToPortrait(10.0f));
				helpMeImproveBtn.setPadding(0, sizeScale.scaleToPortraitWidthCopy(7), 0, sizeScale.scaleToPortraitWidthCopy(7));
				((RelativeLayout.LayoutParams) helpMeImproveBtn.getLayoutParams()).setMargins(sizeScale.scaleToPortraitWidthCopy(17), sizeScale.scaleToPortraitWidthCopy(11), sizeScale.scaleToPortraitWidthCopy(17), sizeScale.scaleToPortraitWidthCopy(11));
				helpMeImproveBtn.setTypeface(activityHelper.regularFont, android.graphics.Typeface.BOLD);
				// The item's getCount value is used as the icon's drawable resource id.
				measureIcon.setImageResource(this.measures.get(currentMeasure).getCount());
				measureName.setText(toTitleCase(this.measures.get(currentMeasure).getTitle()));
				measureDesc.setText(this.measures.get(currentMeasure).getDetails());
				// Savings come from getDate and rebates from getStatusText, the same fields
				// onCreateView reads for the two modes.
				measureSavingsValue.setText(formatDollars(this.measures.get(currentMeasure).getDate()));
				measureRebatesValue.setText(formatDollars(this.measures.get(currentMeasure).getStatusText()));
				// Both controls report to onClick, which matches their ids.
				closeIcon.setOnClickListener(this);
				helpMeImproveBtn.setOnClickListener(this);
				// Stored so requestHelpMeImprove can send it after the help button is pressed.
				this.measureId = this.measures.get(currentMeasure).getId();
				this.measureDialog.show();
			}
		}
	}

	/**
	 * Looks up, styles and wires every view on the screen, and hands this fragment, the scaler and
	 * the fonts to tabbar.setupMenu. It needs tabbar, sizeScale and activityHelper set first. Each
	 * of the ten row layouts reports to onClick.
	 */
	private void bindViews(View view) {
		this.headerText = view.findViewById(R.id.headerText);
		ImageView homeIcon = view.findViewById(R.id.menu_bar);
		this.speakerIcon = view.findViewById(R.id.id_3_speaker_UserHome);
		this.tabbar.setupMenu(this, this.sizeScale, this.activityHelper);
		ViewStyler styler = new ViewStyler(this.tabbar);
		styler.styleViews(this.headerText, homeIcon, this.speakerIcon);
		homeIcon.setOnClickListener(this);
		view.findViewById(R.id.listLayout).setPadding(this.sizeScale.scaleToPortraitWidthCopy(11), this.sizeScale.scaleToPortraitWidthCopy(11), this.sizeScale.scaleToPortraitWidthCopy(11), this.sizeScale.scaleToPortraitWidthCopy(11));
		((LinearLayout.LayoutParams) view.findViewById(R.id.innerListLayout).getLayoutParams()).setMargins(0, this.sizeScale.scaleToPortraitWidthCopy(7), 0, this.sizeScale.scaleToPortraitWidthCopy(11));
		// Each row layout's id maps in onClick to the index of its measure and flag.
		view.findViewById(R.id.aieSelLayout).setOnClickListener(this);
		view.findViewById(R.id.applLayout).setOnClickListener(this);
		view.findViewById(R.id.atticLayout).setOnClickListener(this);
		view.findViewById(R.id.doorWinLayout).setOnClickListener(this);
		view.findViewById(R.id.ductLayout).setOnClickListener(this);
		view.findViewById(R.id.heatCoolLayout).setOnClickListener(this);
		view.findViewById(R.id.lightLayout).setOnClickListener(this);
		view.findViewById(R.id.refgLayout).setOnClickListener(this);
		view.findViewById(R.id.wallLayout).setOnClickListener(this);
		view.findViewById(R.id.waterLayout).setOnClickListener(this);
		styleText((TextView) view.findViewById(R.id.noRebatesText), 14, 0, 11);
		this.headerText = view.findViewById(R.id.headerText);
		styleText(this.headerText, 14, 1, 5);
		styleText((TextView) view.findViewById(R.id.categoryTitle), 14, 0, 5);
		this.categoryValue = view.findViewById(R.id.categoryValue);
		styleText(this.categoryValue, 14, 1, 5);
		this.aieSelTitle = view.findViewById(R.id.aieSelTitle);
		styleText(this.aieSelTitle, 14, 1, 5);
		// Each category title gets its own dot icon on its left, 14 units square.
		setLeadingIcon(this.aieSelTitle, R.drawable.air_dot_icon);
		this.aieSelValue = view.findViewById(R.id.aieSelValue);
		styleText(this.aieSelValue, 14, 1, 5);
		this.applTitle = view.findViewById(R.id.applTitle);
		styleText(this.applTitle, 14, 1, 5);
		setLeadingIcon(this.applTitle, R.drawable.appl_dot_icon);
		this.applValue = view.findViewById(R.id.applValue);
		styleText(this.applValue, 14, 1, 5);
		this.atticTitle = view.findViewById(R.id.atticTitle);
		styleText(this.atticTitle, 14, 1, 5);
		setLeadingIcon(this.atticTitle, R.drawable.attic_dot_icon);
		this.atticValue = view.findViewById(R.id.atticValue);
		styleText(this.atticValue, 14, 1, 5);
		this.doorWinTitle = view.findViewById(R.id.doorWinTitle);
		styleText(this.doorWinTitle, 14, 1, 5);
		setLeadingIcon(this.doorWinTitle, R.drawable.door_dot_icon);
		this.doorWinValue = view.findViewById(R.id.doorWinValue);
		styleText(this.doorWinValue, 14, 1, 5);
		this.ductTitle = view.findViewById(R.id.ductTitle);
		styleText(this.ductTitle, 14, 1, 5);
		setLeadingIcon(this.ductTitle, R.drawable.duct_dot_icon);
		this.ductValue = view.findViewById(R.id.ductValue);
		styleText(this.ductValue, 14, 1, 5);
		this.heatCoolTitle = view.findViewById(R.id.heatCoolTitle);
		styleText(this.heatCoolTitle, 14, 1, 5);
		setLeadingIcon(this.heatCoolTitle, R.drawable.heat_dot_icon);
		this.heatCoolValue = view.findViewById(R.id.heatCoolValue);
		styleText(this.heatCoolValue, 14, 1, 5);
		this.lightTitle = view.findViewById(R.id.lightTitle);
		styleText(this.lightTitle, 14, 1, 5);
		setLeadingIcon(this.lightTitle, R.drawable.lighting_dot_icon);
		this.lightValue = view.findViewById(R.id.lightValue);
		styleText(this.lightValue, 14, 1, 5);
		this.refgTitle = view.findViewById(R.id.refgTitle);
		styleText(this.refgTitle, 14, 1, 5);
		setLeadingIcon(this.refgTitle, R.drawable.refg_dot_icon);
		this.refgValue = view.findViewById(R.id.refgValue);
		styleText(this.refgValue, 14, 1, 5);
		this.wallTitle = view.findViewById(R.id.wallTitle);
		styleText(this.wallTitle, 14, 1, 5);
		setLeadingIcon(this.wallTitle, R.drawable.wall_dot_icon);
		this.wallValue = view.findViewById(R.id.wallValue);
		styleText(this.wallValue, 14, 1, 5);
		this.waterTitle = view.findViewById(R.id.waterTitle);
		styleText(this.waterTitle, 14, 1, 5);
		setLeadingIcon(this.waterTitle, R.drawable.water_dot_icon);
		this.waterValue = view.findViewById(R.id.waterValue);
		styleText(this.waterValue, 14, 1, 5);
		// sizeIcon casts to LinearLayout.LayoutParams, so every info icon must sit inside a
		// LinearLayout.
		sizeIcon(view.findViewById(R.id.categoryInfo));
		sizeIcon(view.findViewById(R.id.aieSelInfo));
		sizeIcon(view.findViewById(R.id.applInfo));
		sizeIcon(view.findViewById(R.id.atticInfo));
		sizeIcon(view.findViewById(R.id.doorWinInfo));
		sizeIcon(view.findViewById(R.id.ductInfo));
		sizeIcon(view.findViewById(R.id.heatCoolInfo));
		sizeIcon(view.findViewById(R.id.lightInfo));
		sizeIcon(view.findViewById(R.id.refgInfo));
		sizeIcon(view.findViewById(R.id.wallInfo));
		sizeIcon(view.findViewById(R.id.waterInfo));
		sizeIcon(view.findViewById(R.id.totalAnnInfo));
		sizeIcon(view.findViewById(R.id.totalLifeInfo));
		styleText((TextView) view.findViewById(R.id.totalAnnTitle), 15, 1, 10);
		this.totalAnnValue = view.findViewById(R.id.totalAnnValue);
		styleText(this.totalAnnValue, 15, 1, 10);
		this.totalLifeTitle = view.findViewById(R.id.totalLifeTitle);
		styleText(this.totalLifeTitle, 15, 1, 10);
		this.totalLifeValue = view.findViewById(R.id.totalLifeValue);
		styleText(this.totalLifeValue, 15, 1, 10);
	}

	/**
	 * Sets stroke width border, colour str1 or transparent when str1 is empty, and corner radius
	 * y, all in scaled units. str1 must be a colour string Color.parseColor accepts, or it throws.
	 */
	private void styleBox(View source, int border, int y, String str1, String str2, String str3, DisplayScaler sizeScale) {
		GradientDrawable background = (GradientDrawable) source.getBackground();
		background.setStroke(sizeScale.scaleToPortraitWidth(border), str1.length() > 0 ? Color.parseColor(str1) : Color.TRANSPARENT);
		background.setCornerRadius(sizeScale.scaleToPortraitWidth(y));
	}

	/**
	 * Both sides are scaled by width so the icon stays square at 14 units.
	 */
	private void sizeIcon(ImageView icon) {
		((LinearLayout.LayoutParams) icon.getLayoutParams()).height = this.sizeScale.scaleToPortraitWidth(14);
		((LinearLayout.LayoutParams) icon.getLayoutParams()).width = this.sizeScale.scaleToPortraitWidth(14);
	}

	/**
	 * setCompoundDrawables draws using the bounds set on the drawable, so those bounds are set
	 * first: 14 units, with a 3-unit gap before the text.
	 */
	private void setLeadingIcon(TextView textView, int res) {
		Drawable drawable = getResources().getDrawable(res);
		drawable.setBounds(0, 0, this.sizeScale.scaleToPortraitWidth(14), this.sizeScale.scaleToPortraitHeight(14));
		textView.setCompoundDrawables(drawable, null, null, null);
		textView.setCompoundDrawablePadding(this.sizeScale.scaleToPortraitWidthCopy(3));
	}

	/**
	 * size is in layout units and is scaled to the screen; the same scaled padding goes on all
	 * four sides; style is a Typeface style constant, 0 for normal and 1 for bold.
	 */
	private void styleText(TextView textView, int size, int style, int padding) {
		textView.setTextSize(this.sizeScale.scaleFloatToPortrait((float) size));
		textView.setPadding(this.sizeScale.scaleToPortraitWidthCopy(padding), this.sizeScale.scaleToPortraitWidthCopy(padding), this.sizeScale.scaleToPortraitWidthCopy(padding), this.sizeScale.scaleToPortraitWidthCopy(padding));
		textView.setTypeface(this.activityHelper.regularFont, style);
	}

	/**
	 * Branch order matters: any digit wins. "$1200" shows "$1,200"; "-50" also takes the digit
	 * branch, parses to -50 and shows "-". A value with "-" but no digit shows "-". "?" becomes an
	 * icon and appends false. Anything else, such as "", leaves the text as it is and appends
	 * true. Each call appends exactly one flag.
	 */
	private void setValueText(TextView textView, String str) {
		if (str.matches(".*\\d+.*")) {
			textView.setText(formatDollars(str));
			measureFlags.add(true);
		} else if (str.contains("-")) {
			textView.setText("-");
			measureFlags.add(true);
		} else if (str.contains("?")) {
			// The "?" cell becomes a 14-unit square with a question background and no padding; the
			// LinearLayout params require a LinearLayout parent.
			LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(this.sizeScale.scaleToPortraitWidthAlt(14), this.sizeScale.scaleToPortraitWidthAlt(14));
			textView.setText("?");
			textView.setBackgroundResource(R.drawable.question_icon_bg);
			textView.setLayoutParams(valueParams);
			textView.setPadding(0, 0, 0, 0);
			measureFlags.add(false);
		} else {
			measureFlags.add(true);
		}
	}

	/**
	 * Strips "$" and needs what remains to be a plain integer: "$2500" gives "$2,500", while "0"
	 * or a negative number gives "-". Text with a digit that is not a plain integer, such as
	 * "1,200" or "12.5", makes parseInt throw NumberFormatException.
	 */
	private String formatDollars(String str) {
		// Locale.US keeps comma grouping whatever the device locale is.
		java.text.NumberFormat nf = NumberFormat.getInstance(Locale.US);
		str = str.replace("$", "");
		return str.matches(".*\\d+.*") && Integer.parseInt(str) > 0 ? "$" + nf.format(Integer.parseInt(str)) : "-";
	}

	private void requestHelpMeImprove() {
		// Connection type 0 is treated as offline; only the alert is shown and nothing is sent,
		// while callPhone still goes on to dial.
		if (NetworkUtils.getConnectionType(getActivity()) == 0) {
			DialogFactory.showOkDialog(getActivity(), PrefKeys.ALERT_TITLE, PrefKeys.NO_NETWORK_MESSAGE);
		} else {
			WebServiceExecutor webServiceExecutor = new WebServiceExecutor(EdmApplication.appContext, new SignUpCallback(this));
			// Parameters in order: user id, home id and the measure id saved when the popup
			// opened. The result goes to SignUpCallback, which holds this fragment.
			String[] strArr = new String[] {Preferences.getString(getActivity(), PrefKeys.PREF_FILE, PrefKeys.USER_ID), String.valueOf(Preferences.getInt(tabbar, PrefKeys.PREF_FILE, PrefKeys.HOME_ID)),
				String.valueOf(this.measureId)};
			webServiceExecutor.send(WebServiceExecutor.RequestType.HelpMeImprove, null, strArr);
		}
	}

	/**
	 * Places a 21-unit icon above the text, with a 3-unit gap.
	 */
	private void setTopIcon(TextView textView, int res) {
		Drawable drawable = getResources().getDrawable(res);
		drawable.setBounds(0, 0, this.sizeScale.scaleToPortraitWidth(21), this.sizeScale.scaleToPortraitHeight(21));
		textView.setCompoundDrawables(null, drawable, null, null);
		textView.setCompoundDrawablePadding(this.sizeScale.scaleToPortraitWidthCopy(3));
	}

	/**
	 * Accepts the same input as formatDollars but returns the number: "$300" gives 300, while "-",
	 * "?" or "0" give 0. It is used to sum the rebate rows.
	 */
	private int parseDollars(String str) {
		str = str.replace("$", "");
		return str.matches(".*\\d+.*") && Integer.parseInt(str) > 0 ? Integer.parseInt(str) : 0;
	}

	/**
	 * When not yet granted, both branches request CALL_PHONE with request code 1, and
	 * onRequestPermissionsResult then calls callPhone on grant. When already granted, it calls
	 * right away.
	 */
	private void checkCallPermission() {
		if (ContextCompat.checkSelfPermission(this.tabbar, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this.tabbar, Manifest.permission.CALL_PHONE)) {
				requestPermissions(new String[] {Manifest.permission.CALL_PHONE}, 1);
			} else {
				requestPermissions(new String[] {Manifest.permission.CALL_PHONE}, 1);
			}
		} else {
			callPhone();
		}
	}

	/**
	 * Needs speakerIcon, which bindViews sets.
	 */
	private void resetSpeaker() {
		AudioHelper.stopSpeaking();
		this.speakerIcon.setImageResource(R.drawable.navbar_icon_speaker);
	}

	/**
	 * The two options are "Complete Profile" and "Not Now"; the listener receives this fragment,
	 * dialogFlag and the intent to launch.
	 */
	public void showCompleteProfileDialog(String header, String message, Intent intent, boolean dialogFlag) {
		DialogFactory.createDialogWithTwoOptions(this.tabbar, header, message, "Complete Profile", "Not Now", new IntentDialogListener(this, dialogFlag, intent)).show();
	}

	/**
	 * Row indices here must match the order of setValueText calls and title assignments in
	 * onCreateView, which is also the order of measures and measureFlags.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.aieSelLayout:
			showMeasureDialog(0);
			break;
		case R.id.closeIcon:
			try {
				this.measureDialog.dismiss();
			} catch (Exception ignored) {
			}
			break;
		case R.id.doorWinLayout:
			showMeasureDialog(3);
			break;
		case R.id.ductLayout:
			showMeasureDialog(4);
			break;
		case R.id.heatCoolLayout:
			showMeasureDialog(5);
			break;
		// The popup closes first, and the permission flow follows; measureId keeps the value set
		// when the popup opened.
		case R.id.helpMeImproveBtn:
			try {
				this.measureDialog.dismiss();
			} catch (Exception ignored) {
			}
			checkCallPermission();
			break;
		case R.id.home:
			AudioHelper.stopSpeaking();
			this.speakerIcon.setImageResource(R.drawable.navbar_icon_speaker);
			this.tabbar.togglePane();
			// A pro client gets ProClientHome, and finishAffinity closes this task's activities;
			// other users are sent to tab 0 of the host.
			if (Preferences.getInt(this.tabbar, PrefKeys.PREF_FILE, PrefKeys.IS_PRO_CLIENT) == 1) {
				startActivity(new Intent(this.tabbar, ProClientHome.class));
				this.tabbar.finishAffinity();
			} else {
				((BottomTabbar) getActivity()).tabHost.setCurrentTab(0);
				((BottomTabbar) getActivity()).showHomeTab();
			}
			break;
		case R.id.logout:
			AudioHelper.stopSpeaking();
			this.speakerIcon.setImageResource(R.drawable.navbar_icon_speaker);
			this.tabbar.logout();
			break;
		case R.id.menu_bar:
			resetSpeaker();
			this.tabbar.togglePane();
			break;
		case R.id.my_profile:
			AudioHelper.stopSpeaking();
			this.speakerIcon.setImageResource(R.drawable.navbar_icon_speaker);
			this.tabbar.togglePane();
			// Mode 2 is stored under SELECTED_TAB before the profile screen opens.
			Preferences.putInt(getActivity(), PrefKeys.PREF_FILE, PrefKeys.SELECTED_TAB, 2);
			startActivity(new Intent(getActivity(), MyProfileActivity.class));
			break;
		case R.id.applLayout:
			showMeasureDialog(1);
			break;
		case R.id.atticLayout:
			showMeasureDialog(2);
			break;
		case R.id.lightLayout:
			showMeasureDialog(6);
			break;
		case R.id.refgLayout:
			showMeasureDialog(7);
			break;
		case R.id.wallLayout:
			showMeasureDialog(8);
			break;
		case R.id.waterLayout:
			showMeasureDialog(9);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Builds the whole screen in one pass: mode setup, the measure query, view binding, then row
	 * values, titles and totals.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent drops the root's layout params, hence the suppressed lint
		// warning.
		LayoutInflater localInflater = LayoutInflater.from(getActivity());
		View view = localInflater.inflate(R.layout.saving_layout, null);
		// The root's id matches no case in onClick, so taps on empty space do nothing.
		view.findViewById(R.id.savRebRootView).setOnClickListener(this);
		// The host must be a BottomTabbar, or this cast throws.
		this.tabbar = (BottomTabbar) getActivity();
		Preferences.putBoolean(getActivity(), PrefKeys.PREF_FILE, "isReportLoaded", false);
		// Needs a "key" argument: "savings" selects savings mode and any other value selects
		// rebates mode.
		Preferences.putInt(this.tabbar, PrefKeys.PREF_FILE, PrefKeys.SELECTED_TAB, getArguments().getString("key").contentEquals("savings") ? 1 : 2);
		this.sizeScale = new DisplayScaler(getResources().getDisplayMetrics());
		this.activityHelper = new FontSet(getActivity());
		if (AppFlavor.isRe()) {
			view.findViewById(R.id.headerLayout).setBackgroundColor(Color.parseColor("#2892C9"));
		} else {
			view.findViewById(R.id.headerLayout).setBackgroundColor(getResources().getColor(R.color.header_theme_color));
		}
		// Fresh lists on each view creation stop flags from piling up when the view is recreated.
		this.measures = new ArrayList<>();
		this.measureFlags = new ArrayList<>();
		MeasureRepository dbcontroller = new MeasureRepository(this.tabbar);
		// If the query fails, the error is logged and measures stays empty; the index reads below
		// then throw into the catch.
		try {
			this.measures = dbcontroller.queryList(null, "home_id = ? AND user_id = ? ",
				new String[] {String.valueOf(Preferences.getInt(this.tabbar, PrefKeys.PREF_FILE, PrefKeys.HOME_ID)), String.valueOf(Preferences.getString(this.tabbar, PrefKeys.PREF_FILE, PrefKeys.USER_ID))}, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// One string per measure in query order, taken from getDate or getStatusText depending on
		// the mode.
		ArrayList<String> dbValues = new ArrayList<>();
		bindViews(view);
		if (getArguments() != null) {
			try {
				this.profileIntent = new Intent(this.tabbar, MyProfileActivity.class);
				this.profileIntent.putExtra("Action", "FromUserHome");
				this.speakerIcon = view.findViewById(R.id.id_3_speaker_UserHome);
				if (getArguments().getString("key").contentEquals("savings")) {
					this.headerText.setText(getString(R.string.sav_header));
					this.categoryValue.setText(getString(R.string.tab_sav));
					for (ActivityItem activityItem : this.measures) {
						dbValues.add(activityItem.getDate());
					}
					// Index 10 holds the annual savings total.
					if (dbValues.get(10).matches(".*\\d+.*")) {
						this.totalAnnValue.setText(formatDollars(dbValues.get(10)));
					} else {
						this.totalAnnValue.setText("-");
					}
				} else {
					this.headerText.setText(getString(R.string.reb_haeder));
					this.categoryValue.setText(getString(R.string.tab_reb));
					this.totalLifeTitle.setText(getString(R.string.life_reb_text));
					view.findViewById(R.id.totalAnnLayout).setVisibility(View.GONE);
					for (ActivityItem activityItem : this.measures) {
						dbValues.add(activityItem.getStatusText());
					}
					// In rebates mode the annual figure is recomputed from rows 0 to 9, but only
					// if index 11 has a digit. For example, "$100", "-", "$250" and the rest "-"
					// add up to 350 and show "$350".
					if (dbValues.get(11).matches(".*\\d+.*")) {
						java.text.NumberFormat nf = NumberFormat.getInstance(Locale.US);
						int total =
							parseDollars(dbValues.get(0)) + parseDollars(dbValues.get(1)) + parseDollars(dbValues.get(2)) + parseDollars(dbValues.get(3)) + parseDollars(dbValues.get(4)) +
								parseDollars(dbValues.get(5)) + parseDollars(dbValues.get(6)) + parseDollars(dbValues.get(7)) + parseDollars(dbValues.get(8)) + parseDollars(dbValues.get(9));
						if (total > 0) {
							this.totalAnnValue.setText("$" + nf.format(total));
						} else {
							this.totalAnnValue.setText("-");
						}
					} else {
						this.totalAnnValue.setText("-");
					}
				}
				// Calls must stay in row order so each flag lands on the index onClick uses for
				// that row.
				setValueText(this.aieSelValue, dbValues.get(0));
				setValueText(this.applValue, dbValues.get(1));
				setValueText(this.atticValue, dbValues.get(2));
				setValueText(this.doorWinValue, dbValues.get(3));
				setValueText(this.ductValue, dbValues.get(4));
				setValueText(this.heatCoolValue, dbValues.get(5));
				setValueText(this.lightValue, dbValues.get(6));
				setValueText(this.refgValue, dbValues.get(7));
				setValueText(this.wallValue, dbValues.get(8));
				setValueText(this.waterValue, dbValues.get(9));
				this.aieSelTitle.setText(toTitleCase(this.measures.get(0).getTitle()));
				this.applTitle.setText(toTitleCase(this.measures.get(1).getTitle()));
				this.atticTitle.setText(toTitleCase(this.measures.get(2).getTitle()));
				this.doorWinTitle.setText(toTitleCase(this.measures.get(3).getTitle()));
				this.ductTitle.setText(toTitleCase(this.measures.get(4).getTitle()));
				this.heatCoolTitle.setText(toTitleCase(this.measures.get(5).getTitle()));
				this.lightTitle.setText(toTitleCase(this.measures.get(6).getTitle()));
				this.refgTitle.setText(toTitleCase(this.measures.get(7).getTitle()));
				this.wallTitle.setText(toTitleCase(this.measures.get(8).getTitle()));
				this.waterTitle.setText(toTitleCase(this.measures.get(9).getTitle()));
				// Index 11 supplies the lifetime total in both modes.
				if (dbValues.get(11).matches(".*\\d+.*")) {
					this.totalLifeValue.setText(formatDollars(dbValues.get(11)));
				} else {
					this.totalLifeValue.setText("-");
				}
				// The menu icon is hidden only when every step above has succeeded.
				view.findViewById(R.id.menu_bar).setVisibility(View.GONE);
			} catch (Exception exception) {
				exception.printStackTrace();
				// After a failure, rows not yet filled get false flags, so tapping them with a
				// registration brings up the setup prompt; flags already added keep their values.
				while (this.measureFlags.size() < 10) {
					this.measureFlags.add(false);
				}
			}
			new ViewStyler(this.tabbar).styleViews(this.headerText, null, this.speakerIcon);
			// The speaker toggle is wired whether or not loading succeeded.
			this.speakerIcon.setOnClickListener(new SoundToggleListener(this));
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		// Speech stops before the view goes away.
		resetSpeaker();
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		resetSpeaker();
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 1: {
			// An empty result, as from a cancelled request, counts as denied; on grant the call
			// starts before the toast.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				callPhone();
				Toast.makeText(this.tabbar, "Permission Granted!", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this.tabbar, "Permission Denied!", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Null until the first popup; dismissing on stop keeps the dialog from outliving the
		// visible screen.
		if (this.measureDialog != null) {
			try {
				this.measureDialog.dismiss();
			} catch (Exception ignored) {
			}
		}
	}
}

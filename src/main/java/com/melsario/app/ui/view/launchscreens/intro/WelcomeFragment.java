/*
 * Shows a welcome screen with twelve info icons over an illustration; tapping one opens a text
 * bubble beside it that a background thread removes after about three seconds. onCreateView stores
 * the context, the bubble container and the display scaler, then setupInfoButtons wires clicks and
 * places each icon. onClick maps an icon to a string, an arrow background and that icon's own
 * coordinates. showInfoBubble replaces any current bubble and starts a BubbleTimer, which posts an
 * InfoBubbleRemover to the UI thread.
 */
package com.melsario.app.ui.view.launchscreens.intro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.helper.DisplayScaler;

import com.melsario.re.R;

public class WelcomeFragment extends Fragment implements android.view.View.OnClickListener {

	private DisplayScaler metrics;
	private Context context;
	RelativeLayout bubbleContainer;
	/**
	 * This is the single attached bubble, or null when none is attached; both showInfoBubble and
	 * InfoBubbleRemover reset it.
	 */
	LinearLayout activeBubble = null;
	/**
	 * Holds the clock, cast to int, from when the latest bubble was shown. Every BubbleTimer reads
	 * this one fragment field, so a newer timer also moves an older timer's deadline.
	 */
	private int startTime = 0;
	/**
	 * It is volatile so the polling thread sees writes made on the UI thread; the timer loop runs
	 * only while it is true.
	 */
	volatile boolean bubbleShowing = false;

	// Removes the shown info bubble once it has been visible for three seconds
	class BubbleTimer extends Thread {

		final WelcomeFragment welcome = WelcomeFragment.this;

		public BubbleTimer(int startTime) {
			WelcomeFragment.this.startTime = startTime;
		}

		@Override
		public void run() {
			// The loop rereads the clock without sleeping; for example, a bubble shown at 10000 is
			// removed on the first pass that reads more than 13000.
			while (bubbleShowing) {
				int currentTime = (int) System.currentTimeMillis();
				// One removal is posted; it clears bubbleShowing on the UI thread.
				if (currentTime > startTime + 3000) {
					((Activity) context)
							.runOnUiThread(new InfoBubbleRemover(this));
					// Without this break, the loop would keep posting removals until the UI thread
					// ran the first one.
					break;
				}
			}
		}
	}

	/**
	 * Makes this fragment the click listener of all twelve icons and places each one by its left
	 * and top margins, scaled for portrait. Each icon's offsets equal the x and y that onClick
	 * passes for it, so its bubble is anchored at the icon.
	 */
	private void setupInfoButtons(View rootView) {
		ImageView attic = (ImageView) rootView.findViewById(R.id.info_attic);
		ImageView duct = (ImageView) rootView.findViewById(R.id.info_duct);
		ImageView airsealing = (ImageView) rootView
				.findViewById(R.id.info_airsealing);
		ImageView lightning = (ImageView) rootView
				.findViewById(R.id.info_lightning);
		ImageView wall = (ImageView) rootView.findViewById(R.id.info_wall);
		ImageView refrigerator = (ImageView) rootView
				.findViewById(R.id.info_regridgerator);
		ImageView windowsanddoors = (ImageView) rootView
				.findViewById(R.id.info_windowsanddoors);
		ImageView homeelectronic = (ImageView) rootView
				.findViewById(R.id.info_homeelectronic);
		ImageView lowflowfixture = (ImageView) rootView
				.findViewById(R.id.info_lowfloorfixture);
		ImageView majorappliances = (ImageView) rootView
				.findViewById(R.id.info_majorappliances);
		ImageView waterheater = (ImageView) rootView
				.findViewById(R.id.info_waterheater);
		ImageView coolingunit = (ImageView) rootView
				.findViewById(R.id.info_coolingunit);

		attic.setOnClickListener(this);
		duct.setOnClickListener(this);
		airsealing.setOnClickListener(this);
		lightning.setOnClickListener(this);
		wall.setOnClickListener(this);
		refrigerator.setOnClickListener(this);
		windowsanddoors.setOnClickListener(this);
		homeelectronic.setOnClickListener(this);
		lowflowfixture.setOnClickListener(this);
		majorappliances.setOnClickListener(this);
		waterheater.setOnClickListener(this);
		coolingunit.setOnClickListener(this);

		applyLayout(attic, new int[] { 0, 0, 0, 0 },
				new int[] { 81, 131, 0, 0 }, 0, null, Typeface.NORMAL);

		applyLayout(duct, new int[] { 0, 0, 0, 0 }, new int[] { 151, 161, 0, 0 },
				0, null, Typeface.NORMAL);

		applyLayout(airsealing, new int[] { 0, 0, 0, 0 }, new int[] { 100, 265, 0, 0 },
				0, null, Typeface.NORMAL);

		applyLayout(lightning, new int[] { 0, 0, 0, 0 },
				new int[] { 271, 203, 0, 0 }, 0, null, Typeface.NORMAL);

		applyLayout(wall, new int[] { 0, 0, 0, 0 },
				new int[] { 0, 225, 0, 0 }, 0,
				null, Typeface.NORMAL);

		applyLayout(refrigerator, new int[] { 0, 0, 0, 0 }, new int[] { 173, 245, 0, 0 },
				0, null, Typeface.NORMAL);

		applyLayout(windowsanddoors, new int[] { 0, 0, 0, 0 }, new int[] { 31, 325, 0, 0 },
				0, null, Typeface.NORMAL);

		applyLayout(homeelectronic, new int[] { 0, 0, 0, 0 },
				new int[] { 112, 318, 0, 0 }, 0, null,
				Typeface.NORMAL);

		applyLayout(lowflowfixture, new int[] { 0, 0, 0, 0 },
				new int[] { 235, 320, 0, 0 }, 0, null,
				Typeface.NORMAL);

		applyLayout(majorappliances, new int[] { 0, 0, 0, 0 },
				new int[] { 28, 415, 0, 0 }, 0, null, Typeface.NORMAL);

		applyLayout(waterheater, new int[] { 0, 0, 0, 0 },
				new int[] { 168, 395, 0, 0 }, 0,
				null, Typeface.NORMAL);

		applyLayout(coolingunit, new int[] { 0, 0, 0, 0 },
				new int[] { 231, 410, 0, 0 }, 0,
				null, Typeface.NORMAL);
	}

	/**
	 * Scales padding and margins through the DisplayScaler and applies them, with the view's id
	 * choosing the branch. Id 101 is the bubble text, whose params come from its LinearLayout
	 * parent; any other view is cast to RelativeLayout params and must sit directly in a
	 * RelativeLayout. Id 100, the bubble, gets a width of 150, and any other ImageView becomes a
	 * 27 by 27 square.
	 */
	@SuppressLint("NewApi")
	private void applyLayout(View target, int[] padding, int[] margins,
			int textSize, Typeface font, int textStyle) {
		if (target instanceof TextView) {
			TextView localTarget = (TextView) target;
			localTarget.setTypeface(font, textStyle);
			localTarget.setTextSize(metrics.scaleFloatToPortrait(textSize));
		}
		target.setPadding(metrics.scaleToPortraitWidthCopy(padding[0]),
				metrics.scaleToPortraitWidthCopy(padding[1]),
				metrics.scaleToPortraitWidthCopy(padding[2]),
				metrics.scaleToPortraitWidthCopy(padding[3]));

		// This check must match the id set in showInfoBubble, or the RelativeLayout cast below
		// throws for the bubble text.
		if (target.getId() == 101) {
			android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) target
					.getLayoutParams();
			params.setMargins(metrics.scaleToPortraitWidthCopy(margins[0]),
					metrics.scaleToPortraitWidthCopy(margins[1]),
					metrics.scaleToPortraitWidthCopy(margins[2]),
					metrics.scaleToPortraitWidthCopy(margins[3]));
		} else {
			android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) target
					.getLayoutParams();
			params.setMargins(metrics.scaleToPortraitWidthCopy(margins[0]),
					metrics.scaleToPortraitWidthCopy(margins[1]),
					metrics.scaleToPortraitWidthCopy(margins[2]),
					metrics.scaleToPortraitWidthCopy(margins[3]));
		}
		if (target.getId() == 100) {
			target.getLayoutParams().width = metrics.scaleToPortraitWidth(150);
		} else {
			if (target instanceof ImageView) {
				target.getLayoutParams().width = metrics.scaleToPortraitWidth(27);
				target.getLayoutParams().height = metrics
						.scaleToPortraitWidth(27);
			}
		}
	}

	/**
	 * Detaches any existing bubble first, so only one bubble shows at a time. The arrow background
	 * decides where the bubble sits relative to the point (x, y); for example, up_arrow_box at the
	 * attic point 81, 131 gives margins of 24, 146. A background with no matching case skips the
	 * layout call, and the bubble keeps its default params.
	 */
	private void showInfoBubble(String msg, int bubbleBackground, int x, int y) {
		if (activeBubble != null) {
			// Clearing the flag lets an older timer's loop stop if it reads the flag before it is
			// set true again below.
			bubbleShowing = false;
			bubbleContainer.removeView(activeBubble);
			activeBubble = null;
		}
		activeBubble = new LinearLayout(context);
		activeBubble.setBackgroundResource(bubbleBackground);
		activeBubble.setId(100);
		TextView txtView = new TextView(context);
		txtView.setId(101);
		txtView.setTextColor(Color.BLACK);
		txtView.setGravity(Gravity.CENTER);
		txtView.setText(Html.fromHtml(msg));
		// The text is added to the bubble before applyLayout so that its LinearLayout params exist
		// for the cast.
		activeBubble.addView(txtView);
		applyLayout(txtView, new int[] { 0, 0, 0, 0 },
				new int[] { 0, 0, 0, 0 }, 12, null, Typeface.NORMAL);
		// The bubble is attached before its own layout is applied, because applyLayout casts the
		// RelativeLayout params that addView assigns.
		bubbleContainer.addView(activeBubble);
		// The down arrow puts the bubble above the point (y - 135), up puts it below (y + 15),
		// left puts it to the right (x + 15) and right puts it to the left (x - 147). The larger
		// padding on one side leaves room for the arrow.
		switch (bubbleBackground) {
		case R.drawable.down_arrow_box:
			applyLayout(activeBubble, new int[] { 10, 10, 10, 15 },
					new int[] { x - 65, y - 135, 0, 0 }, 0, null,
					Typeface.NORMAL);
			break;
		case R.drawable.left_arrow_box:
			applyLayout(activeBubble, new int[] { 15, 10, 10, 10 },
					new int[] { x + 15, y - 57, 0, 0 }, 0, null,
					Typeface.NORMAL);
			break;
		case R.drawable.right_arrow_box:
			applyLayout(activeBubble, new int[] { 10, 10, 15, 10 },
					new int[] { x - 147, y - 59, 0, 0 }, 0, null,
					Typeface.NORMAL);
			break;
		case R.drawable.up_arrow_box:
			applyLayout(activeBubble, new int[] { 10, 25, 10, 10 },
					new int[] { x - 57, y + 15, 0, 0 }, 0, null,
					Typeface.NORMAL);
			break;
		}
		// The flag must be true before the timer starts, or its loop exits at once and the bubble
		// is never removed.
		bubbleShowing = true;
		BubbleTimer timer = new BubbleTimer((int) System.currentTimeMillis());
		timer.start();
	}

	/**
	 * Ids outside the twelve info icons fall through, and nothing happens.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		String msg = "";
		switch (id) {
		case R.id.info_attic:
			msg = getResources().getString(R.string.info_attic);
			showInfoBubble(msg, R.drawable.up_arrow_box, 81, 131);
			break;
		case R.id.info_duct:
			msg = getResources().getString(R.string.info_duct);
			showInfoBubble(msg, R.drawable.up_arrow_box, 151, 161);
			break;
		case R.id.info_airsealing:
			msg = getResources().getString(R.string.info_airsealing);
			showInfoBubble(msg, R.drawable.up_arrow_box, 100, 265);
			break;
		case R.id.info_lightning:
			msg = getResources().getString(R.string.info_lighting);
			showInfoBubble(msg, R.drawable.right_arrow_box, 271, 203);
			break;
		case R.id.info_wall:
			msg = getResources().getString(R.string.info_wallinsulation);
			showInfoBubble(msg, R.drawable.left_arrow_box, 0, 225);
			break;
		case R.id.info_regridgerator:
			msg = getResources().getString(R.string.info_refrigerator);
			showInfoBubble(msg, R.drawable.up_arrow_box, 173, 245);
			break;
		case R.id.info_windowsanddoors:
			msg = getResources().getString(R.string.info_windows);
			showInfoBubble(msg, R.drawable.left_arrow_box, 31, 325);
			break;
		case R.id.info_homeelectronic:
			msg = getResources().getString(R.string.info_home_electronics);
			showInfoBubble(msg, R.drawable.down_arrow_box, 112, 318);
			break;
		case R.id.info_lowfloorfixture:
			msg = getResources().getString(R.string.info_low_flow);
			showInfoBubble(msg, R.drawable.right_arrow_box, 235, 320);
			break;
		case R.id.info_majorappliances:
			msg = getResources().getString(R.string.info_appliances);
			showInfoBubble(msg, R.drawable.left_arrow_box, 28, 415);
			break;
		case R.id.info_waterheater:
			msg = getResources().getString(R.string.info_waterheater);
			showInfoBubble(msg, R.drawable.down_arrow_box, 168, 395);
			break;
		case R.id.info_coolingunit:
			msg = getResources().getString(R.string.info_coolingunit);
			showInfoBubble(msg, R.drawable.right_arrow_box, 231, 410);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_welcome_screen, null);
		// The timer later casts this to Activity in order to post to the UI thread.
		context = getActivity();
		bubbleContainer = (RelativeLayout) view
				.findViewById(R.id.id_InfoButtonViewLayout);
		metrics = new DisplayScaler(getResources().getDisplayMetrics());
		// The context, container and scaler must all be set before this call, because applyLayout
		// uses the scaler and later clicks use the other two.
		setupInfoButtons(view);
		return view;
	}
}

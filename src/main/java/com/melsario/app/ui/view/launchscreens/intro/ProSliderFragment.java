/*
 * Builds a slider page from the coming-soon layout. It hides the header, tints the background,
 * picks the title logo by app flavor and sizes both icons. onCreateView inflates the layout
 * without a parent and hands it to setupViews. setupViews catches any exception and reports it to
 * Android's log and the application error logger, so a failed step leaves the page partly styled
 * and the view is still returned.
 */
package com.melsario.app.ui.view.launchscreens.intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ui.helper.AppFlavor;
import app.ui.helper.LayoutScaler;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.re.R;

public class ProSliderFragment extends Fragment {

	private void setupViews(View rootView) {
		try {
			rootView.findViewById(R.id.parentLayout).setBackgroundColor(
					getResources().getColor(
							R.color.welcome_slider_fragment_bg));

			rootView.findViewById(R.id.headerLayout).setVisibility(View.GONE);

			LayoutScaler layoutHelper = new LayoutScaler(getActivity());

			// Get Views
			ImageView homeIcon = (ImageView) rootView
					.findViewById(R.id.homeIcon);
			// The logo is chosen in order: the Re flavor first, then Pro, otherwise the plain
			// logo.
			ImageView imgEdmTitleLabel = (ImageView) rootView
					.findViewById(R.id.melsaRioProIcon);

			// Apply Styles
			if (AppFlavor.isRe())
				imgEdmTitleLabel.setImageResource(R.drawable.melsario_re_logo_home);
			else if (AppFlavor.isPro())
				imgEdmTitleLabel.setImageResource(R.drawable.melsario_pro_logo_home);
			else
				imgEdmTitleLabel.setImageResource(R.drawable.melsario_logo_home);

			// Both inset arrays are zero, so only the trailing pair matters: 65 and 65 for the
			// home icon, and 35 and 150 for the title logo.
			layoutHelper.applyImageSize(homeIcon, new int[]{0, 0, 0, 0},
					new int[]{0, 0, 0, 0}, 65, 65);
			layoutHelper.applyImageSize(imgEdmTitleLabel, new int[]{0, 0, 0, 0},
					new int[]{0, 0, 0, 0}, 35, 150);

		} catch (Exception ex) {
			Log.w("ErrorTracker", "||Class||<<ProSliderFragment>>::||Method||<<initControl>>::||Error||->"
					+ ex);
			EdmApplication.logError("ProSliderFragment",
					"setupViews", ex.toString());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null root, the layout's own root layout params are not applied.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_coming_soon, null);
		setupViews(view);
		return view;
	}

}

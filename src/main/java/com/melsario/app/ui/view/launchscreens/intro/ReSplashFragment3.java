/*
 * Builds the third Re splash page: two headline labels, each with a scaled icon drawn on its left
 * and a description under it, plus a leaf image with its own description. onCreateView must create
 * the layout scaler and the font set before calling setupViews, because setupViews reads both
 * fields. All styling sits in one try block, so the first failure skips every later step and is
 * logged rather than thrown.
 */
package com.melsario.app.ui.view.launchscreens.intro;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.helper.DisplayScaler;
import app.ui.helper.FontSet;
import app.ui.helper.LayoutScaler;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.re.R;

public class ReSplashFragment3 extends Fragment {

    /**
     * Stays null until onCreateView assigns it just before setupViews.
     */
    private LayoutScaler layoutHelper;
    private FontSet fontProvider;


    private void setupViews(View rootView) {
        try {

            // The first headline carries the 60, 127, 60 insets that the other pages put on their
            // container, and its text size is 41.
            layoutHelper.applyTextStyle(rootView.findViewById(R.id.avatarText),
                    new int[]{60, 127, 60, 7},
                    new int[]{0, 0, 0, 0},
                    41,
                    fontProvider.regularFont,
                    Typeface.NORMAL);
            TextView avatarTextLabel = (TextView) rootView.findViewById(R.id.avatarText);

            // setCompoundDrawables draws the drawable with the bounds it already has, so
            // setScaledBounds must run first or the icon has empty bounds.
            Drawable icon = getResources().getDrawable( R.drawable.avatar_icon );
            layoutHelper.setScaledBounds(icon, 60, 60);
            avatarTextLabel.setCompoundDrawables(icon, null, null, null);

            // The gap between the icon and the text is 7, scaled by a DisplayScaler built from the
            // current display metrics.
            avatarTextLabel.setCompoundDrawablePadding(new DisplayScaler(
                    getResources().getDisplayMetrics()).scaleToPortraitWidthCopy(7));


            layoutHelper.applyTextStyle(rootView.findViewById(R.id.avatarDescText),
                    new int[]{60, 0, 60, 0},
                    new int[]{0, 0, 0, 0},
                    13,
                    fontProvider.regularFont,
                    Typeface.NORMAL);


            // The leaf image is sized 50 and 60, the same pair the house-dollar icon uses below.
            layoutHelper.applyImageSize(rootView.findViewById(R.id.leafIcon),
                    new int[]{60, 0, 60, 7},
                    new int[]{0, 0, 0, 0}, 50, 60);

            // Only this description has a nonzero second array, a 27 in the last slot, which
            // separates the leaf block from the second headline.
            layoutHelper.applyTextStyle(rootView.findViewById(R.id.leafIconDescText),
                    new int[]{60, 0, 60, 0},
                    new int[]{0, 0, 0, 27},
                    13,
                    fontProvider.regularFont,
                    Typeface.NORMAL);


            layoutHelper.applyTextStyle(rootView.findViewById(R.id.homeDollarText),
                    new int[]{60, 0, 60, 7},
                    new int[]{0, 0, 0, 0},
                    41,
                    fontProvider.regularFont,
                    Typeface.NORMAL);

            TextView homeDollarTextLabel = (TextView) rootView.findViewById(R.id.homeDollarText);

            Drawable icon2 = getResources().getDrawable( R.drawable.house_dollar_icon );
            layoutHelper.setScaledBounds(icon2, 50, 60);
            homeDollarTextLabel.setCompoundDrawables(icon2, null, null, null);

            homeDollarTextLabel.setCompoundDrawablePadding(new DisplayScaler(
                    getResources().getDisplayMetrics()).scaleToPortraitWidthCopy(7));


            layoutHelper.applyTextStyle(rootView.findViewById(R.id.homeDollarDescText),
                    new int[]{60, 0, 60, 0},
                    new int[]{0, 0, 0, 0},
                    13,
                    fontProvider.regularFont,
                    Typeface.NORMAL);

        } catch(Exception ex) {
            Log.w("ErrorTracker", "||Class||<<ReSplashFragment3>>::||Method||<<initControl>>::||Error||->" + ex );
            EdmApplication.logError("ReSplashFragment3",
                    "setupViews", ex.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_re_splash_3, null);
        // Both helpers are created after inflation but before setupViews, which dereferences them.
        layoutHelper = new LayoutScaler(getActivity());
        fontProvider = new FontSet(getActivity());
        setupViews(view);
        return view;
    }
}

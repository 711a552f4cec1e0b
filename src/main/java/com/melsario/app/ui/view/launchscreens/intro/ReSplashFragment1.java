/*
 * Builds the first Re splash page. onCreateView inflates its layout, and setupViews uses the
 * layout scaler to set the container's insets, the icon's size and the text's style. Any exception
 * during styling stops the remaining steps and is logged to both Android's log and the application
 * error logger, and the view is returned either way.
 */
package com.melsario.app.ui.view.launchscreens.intro;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.helper.FontSet;
import app.ui.helper.LayoutScaler;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.re.R;

public class ReSplashFragment1 extends Fragment {

    private void setupViews(View rootView) {
        try {
            LayoutScaler layoutHelper = new LayoutScaler(getActivity());

            LinearLayout containerLayout = (LinearLayout) rootView.findViewById(R.id.containerLayout);
            // The container gets the insets 60, 127, 60, 0 with a zero second array.
            // ReSplashFragment2 uses the same values, so the two pages line up.
            layoutHelper.applyMarginsAndPadding(containerLayout,
                    new int[] { 60, 127, 60, 0},
                    new int[] { 0, 0, 0, 0},containerLayout.getParent());

            ImageView frag1Icon = (ImageView) rootView.findViewById(R.id.slider_frag1_icon);
            TextView frag1Text = (TextView) rootView.findViewById(R.id.slider_frag1_text);

            // The icon is 60 by 60, and the 20 in the last slot of its first array spaces it from
            // the text.
            layoutHelper.applyImageSize(frag1Icon, new int[] { 0, 0, 0, 20 },
                    new int[] {0, 0, 0, 0}, 60, 60);

            // A fresh FontSet is built here only to read regularFont, while ReSplashFragment3
            // keeps one in a field.
            layoutHelper.applyTextStyle(frag1Text,  new int[] { 0, 0, 0, 0 },
                    new int[] { 0, 0, 0, 0 }, 15, new FontSet(getActivity()).regularFont, Typeface.NORMAL);

        } catch(Exception ex) {
            Log.w("ErrorTracker", "||Class||<<ReSplashFragment1>>::||Method||<<initControl>>::||Error||->" + ex );
            EdmApplication.logError("ReSplashFragment1",
                    "setupViews", ex.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_re_splash_1, null);
        setupViews(view);
        return view;
    }
}

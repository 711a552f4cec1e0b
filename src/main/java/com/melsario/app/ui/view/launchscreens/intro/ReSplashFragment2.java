/*
 * Builds the second Re splash page of four text paragraphs under the same container insets as the
 * first page. onCreateView inflates the layout and runs setupViews, which sets the container
 * insets and then gives each paragraph an identical text style. Everything runs in one try block,
 * so the first exception skips every later paragraph and is only logged, and the view is still
 * returned.
 */
package com.melsario.app.ui.view.launchscreens.intro;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.helper.FontSet;
import app.ui.helper.LayoutScaler;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.re.R;

public class ReSplashFragment2 extends Fragment {

    private void setupViews(View rootView) {
        try {
            LayoutScaler layoutHelper = new LayoutScaler(getActivity());

            LinearLayout containerLayout = (LinearLayout) rootView.findViewById(R.id.containerLayout);
            // These are the same 60, 127, 60, 0 insets as ReSplashFragment1, keeping the pages
            // aligned.
            layoutHelper.applyMarginsAndPadding(containerLayout,
                    new int[] { 60, 127, 60, 0},
                    new int[] { 0, 0, 0, 0},containerLayout.getParent());

            // The ids keep the slider_frag1 prefix, so fragment_re_splash_2 must declare these
            // four ids.
            TextView frag1Para1 = (TextView) rootView.findViewById(R.id.slider_frag1_para1);
            TextView frag1Para2 = (TextView) rootView.findViewById(R.id.slider_frag1_para2);
            TextView frag1Para3 = (TextView) rootView.findViewById(R.id.slider_frag1_para3);
            TextView frag1Para4 = (TextView) rootView.findViewById(R.id.slider_frag1_para4);

            // Each paragraph gets size 13 text and a 20 in the last slot of its first array, which
            // spaces the paragraphs apart. A new FontSet is built on every call only to read
            // regularFont.
            layoutHelper.applyTextStyle(frag1Para1, new int[] { 0, 0, 0, 20 },
                    new int[] { 0, 0, 0, 0 }, 13, new FontSet(getActivity()).regularFont,
                    Typeface.NORMAL);

            layoutHelper.applyTextStyle(frag1Para2, new int[] { 0, 0, 0, 20 },
                    new int[] { 0, 0, 0, 0 }, 13, new FontSet(getActivity()).regularFont,
                    Typeface.NORMAL);

            layoutHelper.applyTextStyle(frag1Para3, new int[] { 0, 0, 0, 20 },
                    new int[] { 0, 0, 0, 0 }, 13, new FontSet(getActivity()).regularFont,
                    Typeface.NORMAL);

            layoutHelper.applyTextStyle(frag1Para4, new int[] { 0, 0, 0, 20 },
                    new int[] { 0, 0, 0, 0 }, 13, new FontSet(getActivity()).regularFont,
                    Typeface.NORMAL);

        } catch(Exception ex) {
            Log.w("ErrorTracker", "||Class||<<ReSplashFragment2>>::||Method||<<initControl>>::||Error||->" + ex );
            EdmApplication.logError("ReSplashFragment2",
                    "setupViews", ex.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_re_splash_2, null);
        setupViews(view);
        return view;
    }
}

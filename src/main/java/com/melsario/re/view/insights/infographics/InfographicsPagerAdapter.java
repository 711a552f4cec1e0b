/*
 * Supplies one page per infographic to the slider's ViewPager, each a WebView that loads that
 * item's getFirstName() value as its URL. The count and the items are read from the slider's
 * infographics list at call time, so the list must be set before the adapter is attached.
 */
package com.melsario.re.view.insights.infographics;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.melsario.re.R;

class InfographicsPagerAdapter extends PagerAdapter {

        final InfographicsSliderFragment slider;

        InfographicsPagerAdapter(InfographicsSliderFragment slider) {
            this.slider = slider;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Page keys are the inflated item views, and they are cast to FrameLayout here and in
            // isViewFromObject. The item layout's root must therefore be a FrameLayout.
            container.removeView((FrameLayout) object);
        }

        @Override
        public int getCount() {
            return slider.infographics.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = slider.activity.getLayoutInflater().inflate(R.layout.infographics_slider_item, container, false);
            WebView infoWebView = (WebView) itemView.findViewById(R.id.webview);
            infoWebView.loadUrl(slider.infographics.get(position).getFirstName());
            infoWebView.getSettings().setLoadWithOverviewMode(true);
            infoWebView.getSettings().setUseWideViewPort(true);
            infoWebView.setWebViewClient(new InfographicWebViewClient(this));
            container.addView(itemView);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((FrameLayout) object);
        }

    };

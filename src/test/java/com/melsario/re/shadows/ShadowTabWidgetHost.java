package com.melsario.re.shadows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/** Test shadow: puts each tab's indicator into the TabWidget and selects the first tab, as TabHost.addTab does on a phone. */
@Implements(TabHost.class)
public class ShadowTabWidgetHost extends ShadowTabHost {

    @Implementation
    @Override
    protected void addTab(TabHost.TabSpec spec) {
        super.addTab(spec);
        View indicator = ((ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView();
        ((ViewGroup) indicator.getParent()).removeView(indicator);
        getTabWidget().addView(indicator);
        if (getCurrentTab() == -1)
            setCurrentTab(0);
    }
}

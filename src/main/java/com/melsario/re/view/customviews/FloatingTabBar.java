/*
 * Builds a horizontal row of up to six text tabs from XML attributes and keeps one of them styled
 * as selected. setupView creates one TextView per tab, tags it with its index and adds it as a
 * child, so child position, tag and tab index all agree. A selection change goes through
 * setSelectedTab, which first resets every tab to its unselected look via updateTabBackgrounds and
 * then styles the chosen tab via applySelection. applySelection also reports the new and previous
 * index to the optional RangeListener. Style is picked by position: the first tab uses the left
 * shape, the last tab the right shape and the rest the center shape.
 */
package com.melsario.re.view.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsario.re.R;

import java.util.ArrayList;

import app.listeners.RangeListener;

public class FloatingTabBar extends LinearLayout implements View.OnClickListener {
    /**
     * Read from attribute 0 with default 0, in which case no tabs are created. It must not exceed
     * six, the number of titles read.
     */
    private int tabCount;
    private RangeListener tabSelectedListener;
    /**
     * Index of the tab last styled as selected; it starts at 0 to match the selection applied in
     * setupView.
     */
    private int selectedIndex=0;
    private ArrayList<TextView> tabViews;

    public FloatingTabBar(Context context) {
        super(context);
        setupView(context,null);
    }

    public FloatingTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context,attrs);
    }

    public FloatingTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(context,attrs);
    }

    public FloatingTabBar(Context context, AttributeSet attrs, int defStyle1, int defStyle2) {
        super(context, attrs, defStyle1, defStyle2);
        setupView(context,attrs);
    }

    /**
     * Paints every tab unselected, choosing the shape by position. With tabCount 3, tab 0 gets
     * type 0 (left), tab 1 gets type 1 (center) because 1 != 2, and tab 2 gets type 2 (right).
     * With tabCount 2, tab 1 is already the last tab and gets the right shape.
     */
    private void updateTabBackgrounds(){
        if(tabViews!=null) {
            for (int i = 0; i < tabCount; i++) {
                switch (i) {
                    case 0:
                        setTabStyle(false, i, 0);
                        break;
                    case 1:
                        if (1 != tabCount - 1) {
                            setTabStyle(false, i, 1);
                        } else {
                            setTabStyle(false, i, 2);
                        }
                        break;
                    case 2:
                        if (2 != tabCount - 1) {
                            setTabStyle(false, i, 1);
                        } else {
                            setTabStyle(false, i, 2);
                        }
                        break;
                    case 3:
                        if (3 != tabCount - 1) {
                            setTabStyle(false, i, 1);
                        } else {
                            setTabStyle(false, i, 2);
                        }
                        break;
                    case 4:
                        if (4 != tabCount - 1) {
                            setTabStyle(false, i, 1);
                        } else {
                            setTabStyle(false, i, 2);
                        }
                        break;
                    // Index 5 can only be the last of six tabs, so no check is needed.
                    case 5:
                        setTabStyle(false, i, 2);
                        break;
                }
            }
        }
    }

    private void setupView(Context context, AttributeSet attrs){
        //get attributes
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatingTabBar, 0, 0);
        try {
            // Attribute 0 is the count, attributes 1 to 6 are the titles and attribute 7 is the
            // text size, all read by position.
            tabCount = a.getInt(0, 0);
            ArrayList<String> tabTexts = new ArrayList<>();
            tabTexts.add(a.getString(1));
            tabTexts.add(a.getString(2));
            tabTexts.add(a.getString(3));
            tabTexts.add(a.getString(4));
            tabTexts.add(a.getString(5));
            tabTexts.add(a.getString(6));

            tabViews = new ArrayList<>();
            for(int i=0; i<tabCount;i++){

                TextView tab = new TextView(context);
                // The tag carries the tab index that onClick reads back.
                tab.setTag(i);
                tab.setGravity(Gravity.CENTER);
                tab.setPadding(2,(int) getResources().getDimension(R.dimen._7sdp),2,(int) getResources().getDimension(R.dimen._7sdp));
                tab.setText(tabTexts.get(i));
                tab.setTextColor(getResources().getColor(R.color.blue));
                // Size attribute 7 is taken in pixels, falling back to the _10sdp dimension.
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(7, getResources().getDimension(R.dimen._10sdp)));
                tab.setMaxLines(1);
                tab.setEllipsize(TextUtils.TruncateAt.END);
                // These first backgrounds are replaced right after the loop by
                // updateTabBackgrounds, which also switches the text to the unselected colour.
                if(i==0) {
                    tab.setBackground(getResources().getDrawable(R.drawable.bg_floating_tabbbar_left_unselected));
                }else if(i==tabCount-1){
                    tab.setBackground(getResources().getDrawable(R.drawable.bg_floating_tabbbar_right_unselected));
                }else{
                    tab.setBackground(getResources().getDrawable(R.drawable.bg_floating_tabbbar_center_unselected));
                }
                tabViews.add(tab);
                addView(tab);
                LinearLayout.LayoutParams tabLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Weight 1 on every tab splits the row width evenly.
                tabLayout.weight=1;
                tab.setLayoutParams(tabLayout);

                tab.setOnClickListener(this);
            }
        } finally {
            a.recycle();
        }

        updateTabBackgrounds();
        // Selects the first tab during construction. No listener can be set yet, so nothing is
        // reported and selectedIndex stays 0.
        applySelection(0);
        LinearLayout.LayoutParams containerLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerLayout.gravity=Gravity.CENTER;
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * indexType 0, 1 and 2 pick the left, center and right drawables; selected tabs get white text
     * and unselected tabs blue_sharp. Indices past the last tab and unknown types return without
     * any change.
     */
    private void setTabStyle(boolean selected, int index, int indexType) {
        if(index>tabCount-1) return;
        // Relies on the tabs being the only children of this view, in order.
        TextView tabView = (TextView) getChildAt(index);
        int textColor=0;
        switch (indexType) {
            case 0:
                if (selected) {
                    tabView.setBackground(getResources().getDrawable(R.drawable.bg_floating_tabbbar_left_selected));
                    textColor = getResources().getColor(R.color.white);
                } else {
                    tabView.setBackground(getResources().getDrawable(R.drawable.bg_floating_tabbbar_left_unselected));
                    textColor = getResources().getColor(R.color.blue_sharp);
                }
                break;
            case 1:
                if (selected) {
                    tabView.setBackground(getResources().getDrawable(R.drawable.bg_floating_tabbbar_center_selected));
                    textColor = getResources().getColor(R.color.white);
                } else {
                    tabView.setBackground(getResources().getDrawable(R.drawable.bg_floating_tabbbar_center_unselected));
                    textColor = getResources().getColor(R.color.blue_sharp);
                }

                break;
            case 2:
                if (selected) {
                    tabView.setBackground(getResources().getDrawable(R.drawable.bg_floating_tabbbar_right_selected));
                    textColor = getResources().getColor(R.color.white);
                } else {
                    tabView.setBackground(getResources().getDrawable(R.drawable.bg_floating_tabbbar_right_unselected));
                    textColor = getResources().getColor(R.color.blue_sharp);
                }
                break;
            default:
                return;
        }
        tabView.setTextColor(textColor);
    }

    /**
     * Only restyles tab i and does not clear the previous tab; setSelectedTab handles that by
     * calling updateTabBackgrounds first. An index past the last tab is ignored and nothing is
     * reported.
     */
    public void applySelection(int i) {
        if(i>tabCount-1) return;

        TextView selectedTabView = (TextView) getChildAt(i);
        //apply the selected appearance
        switch (i){
            case 0:
                setTabStyle(true,i,0);
                break;
            case 1:
                // Tab 1 takes the right shape only when it is the last tab, as with tabCount 2.
                if(1==tabCount-1) {
                    setTabStyle(true, i, 2);
                }else{
                    setTabStyle(true, i, 1);
                }
                break;
            case 2:
                if(2==tabCount-1) {
                    setTabStyle(true, i, 2);
                }else{
                    setTabStyle(true, i, 1);
                }
                break;
            case 3:
                if(3==tabCount-1) {
                    setTabStyle(true, i, 2);
                }else{
                    setTabStyle(true, i, 1);
                }
                break;
            case 4:
                if(4==tabCount-1) {
                    setTabStyle(true, i, 2);
                }else{
                    setTabStyle(true, i, 1);
                }
                break;
            case 5:
                setTabStyle(true, i, 2);
                break;
        }

        // The listener receives the new index and the previous one before selectedIndex is
        // updated.
        if(tabSelectedListener!=null) {
            tabSelectedListener.onRangeChanged(i,selectedIndex);
        }
        selectedIndex=i;
    }

    @Override
    public void onClick(View v) {
        // Tags 0 to 5 are routed to setSelectedTab; any other tag is ignored.
        int newIndex=(Integer) v.getTag();
        switch (newIndex){
            case 0:
                setSelectedTab(0);
                break;
            case 1:
                setSelectedTab(1);
                break;
            case 2:
                setSelectedTab(2);
                break;
            case 3:
                setSelectedTab(3);
                break;
            case 4:
                setSelectedTab(4);
                break;
            case 5:
                setSelectedTab(5);
                break;
        }
    }

    public void setOnTabSelectedListener(RangeListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }



    public void setSelectedTab(int i) {
        // Re-selecting the current tab skips restyling but still reports (i, i) to the listener.
        if(selectedIndex!=i){
            updateTabBackgrounds();
            applySelection(i);
        }else{
            if(tabSelectedListener!=null) tabSelectedListener.onRangeChanged(i,i);
        }
    }
}

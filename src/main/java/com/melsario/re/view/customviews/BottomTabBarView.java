/*
 * Builds a fixed four-tab bottom bar from XML attributes, highlights the chosen tab and asks a
 * FragmentNavigator to show the matching page. setupView reads icons and titles, inflates the tab
 * layout into this view, binds them and marks the first tab selected. After that, every click or
 * setSelectTab call goes through setSelectedTab, which unstyles the old tab, styles the new one,
 * calls the navigator and then the optional listener, and finally stores the new index.
 * setTabAdapter must be called before the first tab change, because showTab is called without a
 * null check.
 */
package com.melsario.re.view.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsario.re.R;

import app.ui.adapter.FragmentNavigator;

public class BottomTabBarView extends LinearLayout implements View.OnClickListener {

    private int tabIcon1;
    private int tabIcon2;
    private int tabIcon3;
    private int tabIcon4;
    private String tabText1;
    private String tabText2;
    private String tabText3;
    private String tabText4;
    /**
     * Index 0 to 3 of the highlighted tab. It is also used as a child position through getChildAt,
     * so the tab order in the layout must match it.
     */
    private int selectedIndex;

    private TabSelectionListener tabSelectedListener;
    private FragmentNavigator tabAdapter;

    public BottomTabBarView(Context context) {
        super(context);
        setupView(context,null);
    }

    public BottomTabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context,attrs);
    }

    public BottomTabBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context,attrs);
    }

    public BottomTabBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupView(context,attrs);
    }

    /**
     * Only overwrites views whose attribute was given: setTabIcon skips 0 and setTabText skips
     * null, so the layout's own icon or text stays otherwise.
     */
    private void bindTabViews(){
        ImageView tabImage = (ImageView) findViewById(R.id.tab_image_1);
        setTabIcon(tabImage,tabIcon1);
        tabImage = (ImageView) findViewById(R.id.tab_image_2);
        setTabIcon(tabImage,tabIcon2);
        tabImage = (ImageView) findViewById(R.id.tab_image_3);
        setTabIcon(tabImage,tabIcon3);
        tabImage = (ImageView) findViewById(R.id.tab_image_4);
        setTabIcon(tabImage,tabIcon4);


        TextView tabTitle = (TextView) findViewById(R.id.tab_text_1);
        setTabText(tabTitle,tabText1);
        tabTitle = (TextView) findViewById(R.id.tab_text_2);
        setTabText(tabTitle,tabText2);
        tabTitle = (TextView) findViewById(R.id.tab_text_3);
        setTabText(tabTitle,tabText3);
        tabTitle = (TextView) findViewById(R.id.tab_text_4);
        setTabText(tabTitle,tabText4);
    }

    private void setupView(Context context, AttributeSet attrs){
        //get attributes
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomTabBarView, 0, 0);
        try {
            // Styleable entries are read by position. Even indices 0, 2, 4 and 6 hold the icon
            // resources and odd indices 1, 3, 5 and 7 hold the titles of tabs 1 to 4, so the
            // attribute order in the styleable must keep that pattern.
            tabIcon1 = a.getResourceId(0, 0);
            tabIcon2 = a.getResourceId(2, 0);
            tabIcon3 = a.getResourceId(4, 0);
            tabIcon4 = a.getResourceId(6, 0);
            tabText1 = a.getString(1);
            tabText2 = a.getString(3);
            tabText3 = a.getString(5);
            tabText4 = a.getString(7);

        } finally {
            // Recycling in finally releases the TypedArray even if a read throws.
            a.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.view_bottom_tabbar, this, true);

        //population
        bindTabViews();

        // The initial selection is set directly here rather than through setSelectedTab, so no
        // navigator or listener is needed during construction.
        View childView = rootView.findViewById(R.id.tab_layout_1);
        childView.setSelected(true);
        ((TextView)childView.findViewById(R.id.tab_text_1)).setTextColor(getResources().getColor(R.color.blue));
        selectedIndex = 0;
        childView.setOnClickListener(this);

        rootView.findViewById(R.id.tab_layout_2).setOnClickListener(this);
        rootView.findViewById(R.id.tab_layout_3).setOnClickListener(this);
        rootView.findViewById(R.id.tab_layout_4).setOnClickListener(this);

    }

    private void setTabIcon(ImageView tabView, int icon){
        if(icon!=0) {
            tabView.setImageResource(icon);
        }
    }

    private void setTabText(TextView tabText, String text){
        if(text!=null) {
            tabText.setText(text);
        }
    }

    /**
     * getChildAt(selectedIndex) assumes the four tab layouts are the direct children of this view,
     * in order. getChildAt(1) assumes each tab's second child is its TextView title.
     */
    private void setSelectedTab(View view){
        View selectedView = getChildAt(selectedIndex);
        selectedView.setSelected(false);
        LinearLayout tabview = (LinearLayout) getChildAt(selectedIndex);
        ((TextView)tabview.getChildAt(1)).setTextColor(getResources().getColor(R.color.default_text_color));

        view.setSelected(true);
        LinearLayout newTabView = (LinearLayout) view;
        ((TextView)newTabView.getChildAt(1)).setTextColor(getResources().getColor(R.color.blue));
        int newIndex = 0;
        // An unrecognised view id leaves newIndex at 0.
        switch (view.getId()){
            case R.id.tab_layout_1:
                newIndex = 0;
                break;
            case R.id.tab_layout_2:
                newIndex = 1;
                break;
            case R.id.tab_layout_3:
                newIndex = 2;
                break;
            case R.id.tab_layout_4:
                newIndex = 3;
                break;
        }
        tabAdapter.showTab(newIndex);

        // The listener is told the new and old index before selectedIndex is overwritten. Clicking
        // the current tab still calls showTab and reports equal indices, for example (2, 2).
        if(tabSelectedListener!=null){
            tabSelectedListener.onTabSelected(newIndex,selectedIndex);
        }
        selectedIndex = newIndex;

    }

    @Override
    public void onClick(View v) {
        setSelectedTab(v);
    }

    public void setOnTabSelectedListener(TabSelectionListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }



    /**
     * index is a child position and is expected to be 0 to 3.
     */
    public void setSelectTab(int index) {
        setSelectedTab(getChildAt(index));
    }

    public void setTabAdapter(FragmentNavigator tabAdapter) {
        this.tabAdapter = tabAdapter;
    }


    public interface TabSelectionListener{
        void onTabSelected(int newTab, int oldTab);
    }
}

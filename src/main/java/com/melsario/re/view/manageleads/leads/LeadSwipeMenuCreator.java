package com.melsario.re.view.manageleads.leads;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import app.ui.helper.LayoutScaler;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.melsario.re.R;

/**
 * Builds the single swipe item for each lead row. It sits at index 0, which
 * LeadSwipeItemClickListener treats as remove.
 */
class LeadSwipeMenuCreator implements SwipeMenuCreator {

    final LeadsFragment owner;

    LeadSwipeMenuCreator(LeadsFragment _owner) {
        owner = _owner;
    }

    @Override
    public void create(SwipeMenu menu) {
        // Sizes below go through LayoutScaler so the item tracks the screen.
        LayoutScaler scaler = new LayoutScaler(owner.activity);
        // create "Remove" item
        SwipeMenuItem remove = new SwipeMenuItem(owner.activity);
        // set item background
        remove.setBackground(new ColorDrawable(Color.parseColor("#DB0000")));
        // set item width
        remove.setWidth(scaler.scaleSp(203));
        // set item title
        remove.setTitle(owner.getString(R.string.remove_text));
        // set item title fontsize
        remove.setTitleSize(16);
        // set item title font color
        remove.setTitleColor(Color.WHITE);
        // add to menu
        menu.addMenuItem(remove);
    }
}

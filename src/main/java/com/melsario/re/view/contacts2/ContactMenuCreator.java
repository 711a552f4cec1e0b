/*
 * Builds the single swipe action on each contact row: red with the exclude title on the active
 * list, and blue with the activate title on the excluded list.
 */
package com.melsario.re.view.contacts2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import app.ui.helper.LayoutScaler;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.melsario.re.R;

class ContactMenuCreator implements SwipeMenuCreator {
    final ContactListFragment fragment;
    ContactMenuCreator(ContactListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void create(SwipeMenu menu) {
        LayoutScaler lay=new LayoutScaler(fragment.activity);
        SwipeMenuItem menuItem = new SwipeMenuItem(
                fragment.activity);
        menuItem.setBackground((fragment.excluded) ?
                new ColorDrawable(fragment.activity.getResources().getColor(R.color.blue)) :
                new ColorDrawable(Color.parseColor("#DB0000")));
        // The width of 203 goes through LayoutScaler.scaleSp so that it scales with the device;
        // the title size of 16 and the opaque white colour are fixed.
        menuItem.setWidth(lay.scaleSp(203));
        menuItem.setTitle((fragment.excluded) ? fragment.getString(R.string.activate_text):
                fragment.getString(R.string.exclude_text));
        menuItem.setTitleSize(16);
        menuItem.setTitleColor(0xFFFFFFFF);
        // Added as index 0, the only index that ContactMenuItemClickListener handles.
        menu.addMenuItem(menuItem);
    }
}

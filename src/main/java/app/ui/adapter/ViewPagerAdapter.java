/*
 * Pages a ViewPager through a fixed list of ready-made views. instantiateItem adds the view at the
 * index and returns it as the page key, destroyItem removes it, and isViewFromObject matches views
 * by identity. Views stay in the list after removal, so the same instance is added again when its
 * page returns.
 */
package app.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    private ArrayList<View> pages;

    public ViewPagerAdapter(ArrayList<View> pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int index, Object object) {
        viewGroup.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int index) {
        View page = this.pages.get(index);

        // A view can have only one parent, so each page view must be detached from any other
        // container before it is added here.
        viewGroup.addView(page);

        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}

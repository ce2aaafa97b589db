/*
 * Adapts a fixed list of prebuilt views to a ViewPager. When the pager asks for a position, the
 * adapter adds that same view to the container and returns it as the page key, then removes it
 * when the pager drops the page.
 */
package com.Talnedor.dongerlist;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows each view of the given list as one pager page.
 */
public class GeneratorAdapter extends PagerAdapter {

    private List<View> pages;

    public GeneratorAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity is enough here because instantiateItem returns the view itself as the key.
        return view == object;
    }
}

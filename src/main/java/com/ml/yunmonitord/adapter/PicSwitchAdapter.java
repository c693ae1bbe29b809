/*
 * Pages a ViewPager through a list of already-built views: each page's view is added to the
 * container when instantiated, removed when destroyed, and used itself as the page key.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PicSwitchAdapter extends PagerAdapter{

    public List<View> mList = new ArrayList<>();

    /**
     * The caller's list is kept by reference, not copied.
     */
    public PicSwitchAdapter(List<View> list){
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mList.get(position));
    }

}

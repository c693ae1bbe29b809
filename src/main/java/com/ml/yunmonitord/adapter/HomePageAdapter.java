/*
 * Serves a list of BaseFragments to a ViewPager by position. setData replaces the list, and the
 * page count follows its size, or zero when the list is null.
 */
package com.ml.yunmonitord.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ml.yunmonitord.ui.baseui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page tabs, one fragment a page.
 */
public class HomePageAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> mList = new ArrayList<>();

    public HomePageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<BaseFragment> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, so a null list never reaches this
        // line.
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }
}

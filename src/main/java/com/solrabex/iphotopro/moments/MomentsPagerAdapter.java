/*
 * Feeds the activity's view pager from a fixed list of tabs. Page count, positions and titles all
 * come from that list, and MomentsPagerHelper builds each page fragment and title from the tab at
 * that position.
 */
package com.solrabex.iphotopro.moments;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Main fragment pager for MomentsActivity
 */
public class MomentsPagerAdapter extends FragmentPagerAdapter {
    public final FragmentManager fragmentManager;
    private final List<MomentsTab> tabs;
    private Context context;

    public MomentsPagerAdapter(Context context, FragmentManager fm, List<MomentsTab> tabs) {
        super(fm);
        this.context = context;
        this.tabs = tabs;
        this.fragmentManager = fm;
    }

    /**
     * Returns -1 when the tab is not in the list, as List.indexOf does.
     */
    public int indexOfTab(MomentsTab tab) {
        return tabs.indexOf(tab);
    }

    @Override
    public Fragment getItem(int position) {
        return MomentsPagerHelper.createFragment(tabs.get(position));
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return MomentsPagerHelper.getTabTitle(getTab(position), context);
    }

    public MomentsTab getTab(int position) {
        return tabs.get(position);
    }
}

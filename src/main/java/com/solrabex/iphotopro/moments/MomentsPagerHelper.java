/*
 * Static helpers for the tabbed pager. They map each MomentsTab to a pager position, fragment
 * class and title, select a tab, and find or create the page fragments. findFragment rebuilds the
 * tag from the pager's view id and the tab's position, then asks the adapter's FragmentManager for
 * it.
 */
package com.solrabex.iphotopro.moments;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.sync.SyncManagerFragment;

import java.util.List;

public class MomentsPagerHelper {
    private static final String TAG = MomentsPagerHelper.class.getSimpleName();

    public static <T extends BaseFragment> T findFragment(
            MomentsTab tab,
            MomentsPagerAdapter adapter,
            ViewPager tabPager) {
        int position = adapter.indexOfTab(tab);
        // The tag combines the pager's id with the tab's position, so it only finds a fragment
        // registered under that same pattern.
        String fragmentTag = buildSwitcherTag(tabPager.getId(), position);
        // Unchecked cast: a wrong T surfaces as ClassCastException at the caller.
        // findFragmentByTag returns null when nothing is registered.
        @SuppressWarnings("unchecked") T f = (T) adapter.fragmentManager.findFragmentByTag(fragmentTag);
        return f;
    }

    static MomentsPagerAdapter createPagerAdapter(
            Context context, FragmentManager fragmentManager, List<MomentsTab> tabs
    ) {
        return new MomentsPagerAdapter(context, fragmentManager, tabs);
    }

    static MomentsTab getCurrentTab(ViewPager tabPager, MomentsPagerAdapter tabPagerAdapter) {
        return tabPagerAdapter.getTab(tabPager.getCurrentItem());
    }

    static Class<? extends BaseFragment> fragmentClassFor(MomentsTab tab) {
        // Stays null for any tab not listed below.
        Class<? extends BaseFragment> cls = null;
        switch (tab) {
            case Albums:
                cls = AlbumsFragment.class;
                break;
            case Sync:
                cls = SyncManagerFragment.class;
                break;
            case Photos:
                cls = MomentsFragment.class;
                break;
        }
        return cls;
    }

    private static String buildSwitcherTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    static String getTabTitle(MomentsTab tab, Context context) {
        // Stays null for any tab not listed below.
        String title = null;
        switch (tab) {
            case Albums:
                title = context.getString(R.string.albums);
                break;
            case Photos:
                title = context.getString(R.string.photos);
                break;
            case Sync:
                title = context.getString(R.string.sync);
                break;
        }
        return title;
    }

    static boolean selectTab(
            ViewPager tabPager, MomentsPagerAdapter tabPagerAdapter, MomentsTab tab
    ) {
        boolean found = false;
        // The first tab that is equal wins. If none matches, the pager is left unchanged and false
        // is returned.
        for (int i = 0; i < tabPagerAdapter.getCount(); i++) {
            MomentsTab checkTab = tabPagerAdapter.getTab(i);
            if (checkTab.equals(tab)) {
                tabPager.setCurrentItem(i);
                found = true;
                break;
            }
        }
        return found;
    }

    static BaseFragment createFragment(MomentsTab tab) {
        BaseFragment fragment = null;
        try {
            Class<? extends BaseFragment> cls = fragmentClassFor(tab);
            // A null class makes this throw NullPointerException, which is logged, so the method
            // then returns null.
            fragment = cls.newInstance();
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return fragment;
    }
}

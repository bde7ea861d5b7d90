/*
 * Keeps the moments screen's settings in a named preference store: selected tab, sync-hiding flag,
 * theme and first installed version code. One shared instance is handed out through the lazy
 * FACTORY. Tab and theme reads check the stored value, so a stale or bad entry falls back to
 * Photos or the first theme.
 */
package com.solrabex.iphotopro.moments;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.solrabex.iphotopro.util.ContextHolder;
import com.solrabex.iphotopro.util.LazySingleton;
import com.solrabex.iphotopro.util.PrefStore;
import com.solrabex.iphotopro.util.PrefValue;

/**
 * Moment preferences
 */
public class MomentsPreferences extends ContextHolder {
    private static final String TAG = MomentsPreferences.class.getSimpleName();
    public static final LazySingleton<MomentsPreferences> FACTORY = new MomentsPreferencesFactory();
    private final PrefValue<String> tabPref;
    private final PrefValue<Boolean> hideSyncPref;
    private final PrefValue<Integer> themePref;
    private final PrefValue<Integer> firstInstalledVersionPref;

    MomentsPreferences(Context context) {
        super(context);
        PrefStore preferences = new PrefStore(context, "Preference1");

        tabPref = preferences.create("tab", MomentsTab.Photos.name(), String.class);
        hideSyncPref = preferences.create("hide_sync", false, Boolean.class);
        themePref = preferences.create("theme", 0, Integer.class);
        // -1 means no version has been recorded yet; readVersionCode also returns -1 when its
        // lookup fails.
        firstInstalledVersionPref = preferences.create("first_installed_version", -1, Integer.class);

    }

    public static MomentsPreferences getInstance(Context context) {
        return FACTORY.get(context);
    }

    private int getSavedFirstVersion() {
        return firstInstalledVersionPref.get();
    }

    /**
     * Tabs are stored by enum name. A name that no longer matches a constant is logged and
     * replaced by Photos, but the stored value is left as it was.
     */
    MomentsTab getTab() {
        String s = tabPref.get();
        MomentsTab tab;
        try {
            tab = MomentsTab.valueOf(s);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            tab = MomentsTab.Photos;
        }
        return tab;
    }

    public void setTab(MomentsTab tab) {
        tabPref.set(tab.name());
    }

    public void setTheme(MomentsTheme theme) {
        // Stored by ordinal, so reordering the MomentsTheme constants changes which theme a saved
        // value maps to.
        themePref.set(theme.ordinal());
    }

    public void setHideSync(boolean hideSync) {
        hideSyncPref.set(hideSync);
    }

    public boolean isHideSync() {
        return hideSyncPref.get();
    }

    public MomentsTheme getTheme() {
        int index = themePref.get();
        // An out-of-range ordinal, for example 10 with ten themes, falls back to index 0, which is
        // Light.
        if (index < 0 || index >= MomentsTheme.values().length) {
            index = 0;
        }
        return MomentsTheme.values()[index];
    }

    public void saveFirstInstalledVersion() {
        // Writes only once: after a version is saved, later calls keep the first one.
        if (getSavedFirstVersion() == -1) {
            firstInstalledVersionPref.set(readVersionCode());
        }
    }

    public int getFirstInstalledVersion() {
        // Before anything is saved, this reports the current version code and does not store it.
        int savedVersion = getSavedFirstVersion();
        if (savedVersion == -1) {
            savedVersion = readVersionCode();
        }
        return savedVersion;
    }

    public int readVersionCode() {
        String packageName = appContext.getPackageName();
        int versionCode = -1;
        try {
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return versionCode;
    }
}

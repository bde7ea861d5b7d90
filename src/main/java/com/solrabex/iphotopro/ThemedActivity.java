/*
 * Base activity that applies the theme chosen in preferences and tints menu icons to match it.
 * onCreate reads the current theme and resolves a style named prefix + "Theme" + label, then
 * applies it before super.onCreate; subclasses can change the prefix. checkThemeChanged compares
 * the remembered theme with the one in preferences and recreates the activity when they differ.
 * Static helpers pick the light or dark menu icon color and tint drawables with it.
 */
package com.solrabex.iphotopro;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.solrabex.iphotopro.drawable.ImageLoader;
import com.solrabex.iphotopro.moments.MomentsPreferences;
import com.solrabex.iphotopro.moments.MomentsTheme;
import com.solrabex.iphotopro.util.AppUtils;

public class ThemedActivity extends FragmentActivity {
    /**
     * Theme applied in onCreate; checkThemeChanged compares against it by reference.
     */
    private MomentsTheme currentTheme;
    /**
     * onPrepareOptionsMenu runs each time the menu is shown, so this flag limits tinting to the
     * first call per activity instance.
     */
    private boolean iconsTinted;

    public ThemedActivity() {
        super();
        this.iconsTinted = false;
    }

    public static int getMenuIconColor(Context context) {
        return MomentsPreferences.getInstance(context).getTheme().isDark() ? context.getResources().getColor(R.color.menu_icon_color_dark) : context.getResources().getColor(R.color.menu_icon_color_light);
    }

    private int getThemeResId(MomentsTheme theme) {
        return ThemedActivity.getThemeResIdByPrefix(theme, this.getThemePrefix(), this);
    }

    public static int getThemeResIdByPrefix(MomentsTheme theme, String prefix, Context context) {
        // Looks up the style by name at runtime and returns 0 when none exists. For example,
        // prefix "App" and label L look up "AppThemeL".
        return context.getResources().getIdentifier(ThemedActivity.buildThemeName(theme, prefix), "style", context.getPackageName());
    }

    public static Drawable getTintedDrawable(Context context, int drawableRes) {
        return AppUtils.tintDrawable(ThemedActivity.getMenuIconColor(context), context.getResources().getDrawable(drawableRes));
    }

    public static String buildThemeName(MomentsTheme theme, String prefix) {
        return prefix + "Theme" + theme.getLabel();
    }

    protected String getThemePrefix() {
        // Subclasses override this to use a different family of style names.
        return "App";
    }

    protected boolean checkThemeChanged() {
        boolean changed = false;
        if(MomentsPreferences.getInstance(this).getTheme() != this.currentTheme) {
            // recreate restarts the activity, and the new onCreate applies the theme now stored in
            // preferences.
            this.recreate();
            changed = true;
        }

        return changed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.currentTheme = MomentsPreferences.getInstance(this).getTheme();
        int themeResId = this.getThemeResId(this.currentTheme);
        // When no style is found, the activity keeps its manifest theme and only logs an error.
        if(themeResId != 0) {
            this.setTheme(themeResId);
        }
        else {
            Log.e("ThemedActivity", "Cannot find theme, prefix=" + this.getThemePrefix() + ", theme=" + this.currentTheme.getLabel());
        }

        // The theme is set before super.onCreate so that views are built with it.
        super.onCreate(savedInstanceState);
        this.iconsTinted = false;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Frees the shared image loader cache when the system reports low memory.
        ImageLoader.INSTANCE.clearCache();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if(!this.iconsTinted) {
            this.iconsTinted = true;
            int color = ThemedActivity.getMenuIconColor(this);
            int index;
            // Only items present on the first prepare are tinted; items without an icon are
            // skipped.
            for(index = 0; index < menu.size(); ++index) {
                MenuItem item = menu.getItem(index);
                Drawable icon = item.getIcon();
                if(icon != null) {
                    item.setIcon(AppUtils.tintDrawable(color, icon));
                }
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }
}

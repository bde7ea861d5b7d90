/*
 * Defines the available themes, each with a label, a title string resource, a dark flag, a colored
 * flag and an accent index. The six colored themes use accent indexes 1 to 6, and the four plain
 * themes use 0.
 */
package com.solrabex.iphotopro.moments;

import com.solrabex.iphotopro.R;

public enum MomentsTheme {

    /**
     * Declaration order matters: MomentsPreferences saves themes by ordinal, and index 0, Light,
     * is its fallback.
     */
    Light("Light", R.string.theme_light, false, false, 0),
    Dark("Dark", R.string.theme_dark, true, false, 0),
    Sky("Sky", R.string.theme_sky, false, false, 0),
    DeepBlack("DeepBlack", R.string.theme_deepBlack, true, false, 0),
    Sea("Sea", R.string.theme_sea, true, true, 1),
    Passion("Passion", R.string.theme_passion, true, true, 2),
    Pink("Pink", R.string.theme_pink, false, true, 3),
    Orange("Orange", R.string.theme_orange, false, true, 4),
    Spring("Spring", R.string.theme_spring, false, true, 5),
    Royal("Royal", R.string.theme_royal, true, true, 6);

    private final String label;
    private final int titleRes;
    private final boolean dark;
    private final boolean colored;
    private final int accentIndex;

    private MomentsTheme(String label, int titleRes, boolean dark, boolean colored, int colorIndex) {
        this.label = label;
        this.titleRes = titleRes;
        this.dark = dark;
        this.colored = colored;
        this.accentIndex = colorIndex;
    }

    /**
     * Counts themes whose colored flag is set, which is six with the constants listed here.
     */
    public static int countColored() {
        int count = 0;
        for (MomentsTheme t : values()) {
            if (t.isColored()) {
                count++;
            }
        }
        return count;
    }

    public boolean isDark() {
        return dark;
    }

    public boolean isColored() {
        return colored;
    }

    public String getLabel() {
        return label;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getAccentIndex() {
        return accentIndex;
    }
}

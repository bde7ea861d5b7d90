package com.astuetz.a;

/**
 * Resource ids.
 */
public final class b {

    public static final int background_tab = 2130837558;

}

package com.quadero.util;

/**
 * String resource ids.
 */
@SuppressWarnings("WeakerAccess")
public final class StringIds {

    public static final int app_name = 2131427373;
    public static final int edit_with = 2131427418;
    public static final int no_app_found = 2131427467;
    public static final int no_editor = 2131427468;
    public static final int share_via = 2131427497;

}

package com.quadero.a;

import android.text.format.Time;

@SuppressWarnings("serial")
public abstract class a_2 implements e {

    protected final Time a;
    private final String c;

    /**
     * Converts seconds to milliseconds.
     */
    public static long a(long seconds) {
        return seconds * 1000;
    }

    private static final String b = a_2.class.getName();

    private a_2() {
        a = new Time();
        c = null;
    }
}

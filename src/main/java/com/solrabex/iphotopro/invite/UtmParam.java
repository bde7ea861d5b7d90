/*
 * Names the five UTM query keys. fromKey maps a key string to its constant by linear scan and
 * returns null for unknown or null keys.
 */
package com.solrabex.iphotopro.invite;

import android.text.TextUtils;

enum UtmParam {

    utm_source("utm_source"),
    utm_medium("utm_medium"),
    utm_term("utm_term"),
    utm_content("utm_content"),
    utm_campaign("utm_campaign");
    public final String value;

    UtmParam(String value) {
        this.value = value;
    }

    public static UtmParam fromKey(String key) {
        for (UtmParam param : values()) {
            if (TextUtils.equals(param.value, key)) {
                return param;
            }
        }
        return null;
    }
}

/*
 * Declares debug settings, each pairing a default value with the fixed list of option strings a
 * user can pick from; every value is held as a string, even where it is a number.
 */
package com.solrabex.iphotopro.debug;

import com.google.common.base.Functions;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum DebugSetting {
    // ads-related
    PREMIUM_SKU("premium_version", Collections.singletonList("no.ads")),

    // iab
    IAB_MANAGER(
            "PRODUCTION",
            Arrays.asList(
                    "CANNOT_SETUP", "CANNOT_PURCHASE",
                    "CAN_PURCHASE", "PURCHASED")),

    ConfirmCount("", Arrays.asList("0", "1", "2", "5", "8", "9", "30")),

    /**
     * The options are the constant names of the experiments AdPlacement enum, taken from a live
     * Lists.transform view that calls toString on each constant.
     */
    AdPlacement("", Lists.transform(Arrays.asList(com.solrabex.iphotopro.experiments.AdPlacement.values()), Functions.toStringFunction()));

    public final String defaultValue;
    public final List<String> options;

    DebugSetting(String defaultValue, List<String> options) {
        this.defaultValue = defaultValue;
        this.options = options;
    }
}

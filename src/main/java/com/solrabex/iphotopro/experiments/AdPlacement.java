package com.solrabex.iphotopro.experiments;

public enum AdPlacement {
    SyncTab("YOUR_PLACEMENT_ID_SYNC_TAB"),

    Albums("YOUR_PLACEMENT_ID_ALBUMS");

    // placement id at the ad network
    public final String placementId;

    AdPlacement(String placementId) {
        this.placementId = placementId;
    }
}

/*
 * Holds the tab, grouping, albums view and display mode, and picks which of them is the current
 * mode.
 */
package com.solrabex.iphotopro.moments;

public class MomentsState {
    public MomentsTab tab;
    public MomentsGrouping grouping;
    public ViewMode albumsView;
    public MomentsDisplay view;

    /**
     * Image detail overrides everything. Otherwise Photos gives the grouping, Sync gives the Sync
     * tab, and any other tab gives albumsView.
     */
    public MomentsMode getCurrentMode() {
        if (view == MomentsDisplay.ImageDetail) {
            return MomentsDisplay.ImageDetail;
        } else if (tab == MomentsTab.Photos) {
            return grouping;
        } else if (tab == MomentsTab.Sync) {
            return MomentsTab.Sync;
        } else {
            return albumsView;
        }
    }
}

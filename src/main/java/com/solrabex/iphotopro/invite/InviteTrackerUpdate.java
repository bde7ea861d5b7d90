/*
 * Event posted on InviteTracker's bus when the stored accepted count changes, carrying the old
 * count, the new count and the tracker.
 */
package com.solrabex.iphotopro.invite;

public class InviteTrackerUpdate {

    public final int oldCount;
    public final int newCount;
    InviteTracker tracker;

    public InviteTrackerUpdate(InviteTracker tracker,
                               int oldCount, int newCount) {
        this.tracker = tracker;
        this.newCount = newCount;
        this.oldCount = oldCount;
    }


}

/*
 * Two-valued milestone state, Empty or Complete, with no fields or methods.
 */
package com.solrabex.iphotopro.invite;

public enum MilestoneState {
    Empty,
    Complete
}

/*
 * Mutable holder pairing a sort key and a direction flag with a menu item; only the activity
 * reference is final, so the other three can be reassigned.
 */
package com.solrabex.iphotopro.moments;

import android.view.MenuItem;

import com.solrabex.iphotopro.mediaview.album.SortOrder;

class SortState
{
  final MomentsActivity activity;
  boolean descending;
  MenuItem menuItem;
  SortOrder sortKey;

  SortState(MomentsActivity activity, SortOrder sortKey, boolean descending, MenuItem menuItem)
  {
    this.activity = activity;
    this.sortKey = sortKey;
    this.descending = descending;
    this.menuItem = menuItem;
  }
}

package com.solrabex.iphotopro.moments;

import android.view.MenuItem;

import com.solrabex.iphotopro.mediaview.album.SortOrder;

class SortState
{
  final MomentsActivity activity;
  boolean descending;
  MenuItem menuItem;
  SortOrder sortKey;

  SortState(MomentsActivity paramMomentsActivity, SortOrder paramSortOrder, boolean paramBoolean, MenuItem paramMenuItem)
  {
    this.activity = paramMomentsActivity;
    this.sortKey = paramSortOrder;
    this.descending = paramBoolean;
    this.menuItem = paramMenuItem;
  }
}

/*
 * Handles the index picked in the per-linkage choice dialog built by
 * SyncManagerFragment.createItemDialog, and maps it back to an action by comparing the chosen
 * label with the label strings that dialog used. Every action goes through the owner fragment:
 * starting or stopping sync through its linkage manager, returning the local path to the
 * MomentsActivity, opening the cloud URL, confirming an unlink, or opening the sync options
 * dialog.
 */
package com.solrabex.iphotopro.sync;

import com.google.common.base.Objects;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.moments.MomentsActivity;
import com.solrabex.iphotopro.linkage.Link;
import com.solrabex.iphotopro.util.AppUtils;
import com.solrabex.iphotopro.util.Callback;

import java.util.ArrayList;

class LinkageOptionsCallback implements Callback<Integer> {
    final SyncManagerFragment owner;
    final ArrayList<CharSequence> items;
    final String sync;
    final Link linkage;
    final String stop;
    final String local;
    final String cloud;
    final String unlink;
    final String syncOptions;

    LinkageOptionsCallback(SyncManagerFragment owner,
                           ArrayList<CharSequence> items, String sync, Link linkage,
                           String stop, String local, String cloud, String unlink,
                           String syncOptions) {
        this.owner = owner;
        this.items = items;
        this.sync = sync;
        this.linkage = linkage;
        this.stop = stop;
        this.local = local;
        this.cloud = cloud;
        this.unlink = unlink;
        this.syncOptions = syncOptions;
    }

    @Override
    public void call(final Integer which) {
        // Labels, not positions, pick the action because the list changes from one linkage to the
        // next. For example, a linkage with no local album, no icon and no sync running shows only
        // sync options and unlink, so index 0 means sync options there. If two labels had
        // identical text, the first matching branch would win.
        final CharSequence choice = items.get(which);
        if (Objects.equal(choice, sync))
            owner.linkageManager.getOrCreateState(linkage).startSync();
        else if (Objects.equal(choice, stop))
            owner.linkageManager.stop(linkage);
        else if (Objects.equal(choice, local))
            ((MomentsActivity) owner.getActivity()).returnResult(linkage.getLocalPath());
        else if (Objects.equal(choice, cloud))
            owner.openUrl(linkage.getIcon());
        else if (Objects.equal(choice, unlink)) {
            // Unlinking happens only after the user confirms. UnlinkContinuation receives this
            // callback and, through it, the owner and the linkage.
            AppUtils.showConfirmDialog(owner.getActivity(), owner.getString(R.string.unlink_title), owner.getString(R.string.unlink_message))
                    .onSuccess(new UnlinkContinuation(this));
        } else if (Objects.equal(choice, syncOptions))
            owner.showSyncOptionsDialog(linkage);
    }
    
  
}

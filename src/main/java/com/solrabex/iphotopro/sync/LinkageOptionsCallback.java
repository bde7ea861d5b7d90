package com.solrabex.iphotopro.sync;

import com.b.a.a.o;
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
        final CharSequence choice = items.get(which);
        if (o.a(choice, sync))
            owner.linkageManager.stop(linkage);
        else if (o.a(choice, stop))
            owner.linkageManager.reset(linkage);
        else if (o.a(choice, local))
            ((MomentsActivity) owner.h()).returnResult(linkage.getLocalPath());
        else if (o.a(choice, cloud))
            owner.showToast(linkage.getIcon());
        else if (o.a(choice, unlink)) {
            AppUtils.showConfirmDialog(owner.h(), owner.a(R.string.unlink_title), owner.a(R.string.unlink_message))
                    .c(new UnlinkContinuation(this));
        } else if (o.a(choice, syncOptions))
            owner.showSyncOptionsDialog(linkage);
    }
    
  
}

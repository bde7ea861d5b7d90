/*
 * Wires three service buttons in a container so that each click creates a Facebook, Amazon cloud
 * or Dropbox source for the given context and linkage manager and posts it on a private Guava
 * EventBus. Callers get these sources by passing objects with subscriber methods to register; the
 * bus delivers each posted source to the handlers whose parameter type accepts it.
 */
package com.solrabex.iphotopro.sync.link;

import android.content.Context;
import android.view.View;

import com.google.common.eventbus.EventBus;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.listeners.TrackedClickListener;
import com.solrabex.iphotopro.cloud.AmazonCloudSource;
import com.solrabex.iphotopro.dropbox.DropboxAlbumProvider;
import com.solrabex.iphotopro.facebook.FacebookAlbumProvider;
import com.solrabex.iphotopro.linkage.LinkageManager;

public class LinkButtonsView {

    /**
     * Private to this view, so only listeners added through register see the posted sources; a
     * post is not kept for listeners registered after it.
     */
    final EventBus bus = new EventBus();

    public LinkButtonsView(final Context context,
            final LinkageManager linkageManager, View container) {

        View.OnClickListener facebookListener = new TrackedClickListener(
                "link_facebook") {
            @Override
            public void onTrackedClick(View v) {
                // A new source is created on every click, so repeated clicks post distinct
                // objects.
                final FacebookAlbumProvider source = new FacebookAlbumProvider(
                        context, linkageManager);
                bus.post(source);
            }
        };
        container.findViewById(R.id.buttonFacebook).setOnClickListener(
                facebookListener);

        View.OnClickListener amazonListener = new TrackedClickListener(
                "link_amazon") {
            @Override
            public void onTrackedClick(View v) {
                final AmazonCloudSource source = new AmazonCloudSource(context,
                        linkageManager);
                bus.post(source);
            }
        };
        container.findViewById(R.id.buttonAmazon).setOnClickListener(
                amazonListener);

        View.OnClickListener dropboxListener = new TrackedClickListener(
                "link_dropbox") {
            @Override
            public void onTrackedClick(View v) {
                final DropboxAlbumProvider source = new DropboxAlbumProvider(
                        context, linkageManager);
                bus.post(source);
            }
        };
        container.findViewById(R.id.buttonDropbox).setOnClickListener(
                dropboxListener);

    }

    public void register(Object listener) {
        bus.register(listener);
    }

}

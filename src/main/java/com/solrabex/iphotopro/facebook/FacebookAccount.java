/*
 * A Link that ties a local folder to one Facebook album. FacebookService uses it as its sync
 * handler. The parent Link gets the "facebook" type with the local path and name, and the three
 * album values are kept to be read back.
 */
package com.solrabex.iphotopro.facebook;

import android.content.Context;

import com.solrabex.iphotopro.sync.SyncService;
import com.solrabex.iphotopro.linkage.Link;

import java.io.Serializable;

public class FacebookAccount extends Link implements Serializable {

    private String icon;
    private String accessToken;
    private String userId;

    /**
     * The fields take their values by argument position. The album id becomes the value returned
     * by getType, the album name becomes the label, and the album link becomes the icon.
     */
    public FacebookAccount(String localPath, String localName, String albumId, String albumName, String albumLink) {
        super("facebook", localPath, localName);
        this.accessToken = albumId;
        this.userId = albumName;
        this.icon = albumLink;
    }

    @Override
    public SyncService createHandler(Context context) {
        return new FacebookService(context, this);
    }

    @Override
    public String getType() {
        return accessToken;
    }

    @Override
    public String getLabel() {
        return userId;
    }

    @Override
    public String getIcon() {
        return icon;
    }
}

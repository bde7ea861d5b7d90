package com.solrabex.iphotopro.facebook;

import android.content.Context;

import com.solrabex.iphotopro.sync.SyncService;
import com.solrabex.iphotopro.linkage.Link;

import java.io.Serializable;

public class FacebookAccount extends Link implements Serializable {

    private String icon;
    private String accessToken;
    private String userId;

    public FacebookAccount(String local, String remote, String accessToken, String userId, String icon) {
        super("facebook", local, remote);
        this.accessToken = accessToken;
        this.userId = userId;
        this.icon = icon;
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

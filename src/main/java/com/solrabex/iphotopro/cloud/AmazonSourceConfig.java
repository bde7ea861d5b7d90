package com.solrabex.iphotopro.cloud;

import android.content.Context;

import com.solrabex.iphotopro.linkage.Link;
import com.solrabex.iphotopro.sync.SyncService;

import java.io.Serializable;

public class AmazonSourceConfig extends Link implements Serializable {
    private String accountId;
    private String name2;
    private String token;

    public AmazonSourceConfig(String imagePath, String configTag, String accountId, String name2, String token) {
        super("amazon", imagePath, configTag);
        this.accountId = accountId;
        this.name2 = name2;
        this.token = token;
    }

    @Override
    public SyncService createHandler(Context context) {
        return new AmazonCloudProvider(context, this);
    }

    @Override
    public String getType() {
        return accountId;
    }

    @Override
    public String getLabel() {
        return name2;
    }

    @Override
    public String getIcon() {
        return token;
    }
}

/*
 * Serializable link between a local image bucket and a cloud drive album folder, stored under the
 * type key "amazon". createHandler builds the AmazonCloudProvider that syncs this pair.
 */
package com.solrabex.iphotopro.cloud;

import android.content.Context;

import com.solrabex.iphotopro.linkage.Link;
import com.solrabex.iphotopro.sync.SyncService;

import java.io.Serializable;

public class AmazonSourceConfig extends Link implements Serializable {
    private String accountId;
    private String name2;
    private String token;

    public AmazonSourceConfig(String localPath, String localName, String nodeId, String nodeName, String tempLink) {
        super("amazon", localPath, localName);
        this.accountId = nodeId;
        this.name2 = nodeName;
        this.token = tempLink;
    }

    @Override
    public SyncService createHandler(Context context) {
        return new AmazonCloudProvider(context, this);
    }

    /**
     * Returns the folder node id, which AmazonCloudProvider uses as the upload parent and the
     * folder to list.
     */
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

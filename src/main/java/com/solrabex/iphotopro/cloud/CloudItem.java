package com.solrabex.iphotopro.cloud;

import com.amazon.catalog.s;
import com.solrabex.iphotopro.sync.RemoteItem;

public class CloudItem implements RemoteItem {
    private s node;

    public CloudItem(s treeNode) {
        this.node = treeNode;
    }

    @Override
    public String getKey() {
        return node.e();
    }

    public s getNode() {
        return node;
    }

    @Override
    public String toString() {
        return "ACDPhotoItem{" +
                "node=" + node +
                '}';
    }
}

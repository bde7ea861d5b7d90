package com.solrabex.iphotopro.cloud;

import com.amazon.catalog.TreeNode;
import com.solrabex.iphotopro.sync.RemoteEntry;

public class CloudItem implements RemoteEntry {
    private TreeNode node;

    public CloudItem(TreeNode treeNode) {
        this.node = treeNode;
    }

    @Override
    public String getKey() {
        return node.getLocale();
    }

    public TreeNode getNode() {
        return node;
    }

    @Override
    public String toString() {
        return "ACDPhotoItem{" +
                "node=" + node +
                '}';
    }
}

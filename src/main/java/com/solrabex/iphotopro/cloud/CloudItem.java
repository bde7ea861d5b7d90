/*
 * Wraps a cloud drive node as a sync RemoteEntry keyed by the node's id, which deleteRemote sends
 * in its trash request.
 */
package com.solrabex.iphotopro.cloud;

import com.amazon.catalog.Node;
import com.solrabex.iphotopro.sync.RemoteEntry;

public class CloudItem implements RemoteEntry {
    private Node node;

    public CloudItem(Node node) {
        this.node = node;
    }

    @Override
    public String getKey() {
        return node.getId();
    }

    public Node getNode() {
        return node;
    }

    @Override
    public String toString() {
        return "ACDPhotoItem{" +
                "node=" + node +
                '}';
    }
}

/*
 * Presents a cloud drive folder node as a Bucket so album lists can display it; only the name
 * comes from the node.
 */
package com.solrabex.iphotopro.cloud;

import com.amazon.catalog.Node;
import com.solrabex.iphotopro.mediaview.Bucket;

public class NodeWrapper implements Bucket {
    private Node node;

    public NodeWrapper(Node node) {
        this.node = node;
    }

    @Override
    public String getName() {
        return node.getName();
    }

    @Override
    public int count() {
        // Fixed at -1: the folder's item count is never requested, and the other flags are fixed
        // false with no thumbnail.
        return -1;
    }

    @Override
    public Object getThumbnail() {
        return null;
    }

    @Override
    public boolean hasVideo() {
        return false;
    }

    @Override
    public boolean isFavorite() {
        return false;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    public Node getNode() {
        return node;
    }
}

package com.solrabex.iphotopro.cloud;

import com.amazon.catalog.s;
import com.solrabex.iphotopro.mediaview.Bucket;

public class NodeWrapper implements Bucket {
    private s node;

    public NodeWrapper(s node) {
        this.node = node;
    }

    @Override
    public String getName() {
        return node.b();
    }

    @Override
    public int count() {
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

    public s getNode() {
        return node;
    }
}

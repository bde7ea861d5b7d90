/*
 * Interns thumbnail keys so that each (video flag, size, id) triple maps to one shared instance.
 * Instances live in one LongMap per flag-and-size pair, and each map is locked on its own, so
 * lookups in different pools don't contend.
 */
package com.solrabex.iphotopro.thumbnail;

import com.quadero.util.LongMap;

public class ThumbnailKey {

    private static final LongMap<ThumbnailKey> [] pools;

    static {
        // There are two pools per size: videos fill the first half of the array and photos the
        // second.
        pools = new LongMap[ThumbnailSize.values().length * 2];
        for (int i = 0; i < pools.length; ++i) {
            pools[i] = new LongMap<>();
        }
    }

    public boolean isVideo;

    public ThumbnailSize size;

    public final long key;

    public ThumbnailKey(boolean isVideo, ThumbnailSize size, long key) {
        this.isVideo = isVideo;
        this.size = size;
        this.key = key;
    }

    public static ThumbnailKey obtain(boolean isVideo, ThumbnailSize size, long key) {
        // With N sizes, a video at ordinal 2 lands in pool 2 and a photo at ordinal 2 in pool N+2.
        // A null size throws here.
        int type =
                (isVideo ? 0 : 1) * ThumbnailSize.values().length
                        + size.ordinal();
        LongMap<ThumbnailKey> pool = pools[type];
        synchronized (pool) {
            ThumbnailKey ret = pool.get(key);
            if (ret == null) {
                ret = new ThumbnailKey(isVideo, size, key);
                pool.put(key, ret);
            }
            return ret;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        ThumbnailKey other = (ThumbnailKey) o;
        if (key != other.key)
            return false;
        if (isVideo != other.isVideo)
            return false;
        if (size != other.size)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (key ^ (key >>> 32));
        // 1231 and 1237 are the values Boolean.hashCode uses. equals compares the same three
        // fields, so keys made with the constructor match pooled ones.
        result = prime * result + (isVideo ? 1231 : 1237);
        result = prime * result + ((size == null) ? 0 : size.hashCode());
        return result;
    }

}

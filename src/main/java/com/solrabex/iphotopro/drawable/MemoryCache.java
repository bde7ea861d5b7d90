/*
 * LRU cache of bitmaps by key, shared by the loader and its worker tasks, with get and put taken
 * under a read-write lock. Capacity is a third of the heap limit, counted in kilobytes.
 */
package com.solrabex.iphotopro.drawable;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MemoryCache {

    private static int calculateCacheSize() {
        long max = Runtime.getRuntime().maxMemory();
        // For example, a 64 MB limit gives 65536 KB, so the cache holds up to 21845 KB.
        int maxSize = (int) (max / 1024);
        return maxSize / 3;
    }

    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    // Sizes are measured in kilobytes
    private final LruCache<Object, Bitmap> cache = new LruCache<Object, Bitmap>(calculateCacheSize()) {
        @Override
        protected int sizeOf(Object key, Bitmap value) {
            // For example, a 1000-pixel-wide ARGB_8888 bitmap has 4000-byte rows, so 500 rows
            // count as 1953 KB.
            return value.getRowBytes() * value.getHeight() / 1024;
        }
    };

    public Bitmap get(Object key) {
        lock.readLock().lock();
        try {
            return cache.get(key);
        } finally {
            lock.readLock().unlock();
        }
    }

    public void clear() {
        cache.evictAll();
    }

    public void put(Object key, Bitmap bitmap) {
        lock.writeLock().lock();
        try {
            cache.put(key, bitmap);
        } finally {
            lock.writeLock().unlock();
        }
    }
}

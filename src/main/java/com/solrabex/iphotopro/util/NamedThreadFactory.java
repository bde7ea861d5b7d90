/*
 * Creates threads named from a fixed base, optionally suffixed with a running count.
 */
package com.solrabex.iphotopro.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    private String name;

    private AtomicInteger threadCount;

    public NamedThreadFactory(String name, boolean numbered) {
        this.name = name;
        if (numbered) {
            threadCount = new AtomicInteger();
        }
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // With numbering, a base of io gives io#1, io#2 and so on, and the atomic counter keeps
        // numbers distinct under concurrent calls. Without numbering, every thread gets the bare
        // name.
        String actualName =
                name + (threadCount != null ? ("#" + threadCount.incrementAndGet())
                        : "");
        return new Thread(runnable, actualName);
    }

}

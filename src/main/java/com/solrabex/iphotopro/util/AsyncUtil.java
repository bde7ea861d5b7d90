/*
 * Shares one single-thread executor, so submitted jobs run one at a time in submission order on a
 * single unnumbered named thread.
 */
package com.solrabex.iphotopro.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Helper class for loading data asynchronously.
 */
public class AsyncUtil {

    public static final Executor executor =
            Executors.newSingleThreadExecutor(new NamedThreadFactory("AsyncUtil.MY_DEFAULT_EXECUTOR", false));
}

/*
 * Passes stack traces, and out-of-memory errors with their message, straight on to MemoryDumper.
 */
package com.quadero.util;

/**
 * Error logging.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void logStackTrace(StackTraceElement[] traces) {
        MemoryDumper.logStackTrace(traces);
    }

    public static void logException(OutOfMemoryError error, String message) {
        MemoryDumper.logOutOfMemory(error, message);
    }
}

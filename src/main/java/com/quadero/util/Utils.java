/*
 * Declares an empty final utility class that cannot be subclassed.
 */
package com.quadero.util;

public final class Utils {
}

/*
 * Marker for Cloud Drive request objects, which must be Comparable.
 */
package com.amazon.catalog;

public interface CloudDriveRequest extends Comparable {
}

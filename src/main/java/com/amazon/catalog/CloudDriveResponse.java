/*
 * Marker for Cloud Drive response objects, which must be Comparable.
 */
package com.amazon.catalog;

public interface CloudDriveResponse extends Comparable {
}

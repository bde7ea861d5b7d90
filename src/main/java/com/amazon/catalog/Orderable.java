/*
 * Declares no members, so implementing it only adds the CloudDriveResponse type.
 */
package com.amazon.catalog;

public interface Orderable extends CloudDriveResponse {
}

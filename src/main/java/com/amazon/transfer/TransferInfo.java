/*
 * Immutable value passed to TransferListener.onResult, holding a name, size, count and Origin
 * fixed at construction.
 */
package com.amazon.transfer;

import com.amazon.core.common.Origin;

public class TransferInfo {

	private final String name;
	private final long size;
	private final int count;
	private final Origin origin;

	public TransferInfo(String name, long size, int count, Origin origin) {
		super();
		this.name = name;
		this.size = size;
		this.count = count;
		this.origin = origin;
	}
}

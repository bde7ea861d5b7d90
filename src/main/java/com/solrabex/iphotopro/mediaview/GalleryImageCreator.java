/*
 * Rebuilds a GalleryImage from a parcel by reading the path, id, date taken, orientation and a
 * video flag byte in a fixed order, which must match the order in which they were written.
 */
package com.solrabex.iphotopro.mediaview;

import android.os.Parcel;
import android.os.Parcelable;

final class GalleryImageCreator implements
		Parcelable.Creator<GalleryImage> {
	@Override
	public GalleryImage createFromParcel(Parcel source) {
		String path = source.readString();
		long id = source.readLong();
		long dateTaken = source.readLong();
		int orientation = source.readInt();
		boolean isVideo = (source.readByte() != 0x00);
		return new GalleryImage(path, id, dateTaken, orientation,
				isVideo);
	}

	@Override
	public GalleryImage[] newArray(
			int size) {
		return new GalleryImage[size];
	}
}

/*
 * Describes one image or video from the device media store as an immutable value that can be
 * passed inside a Parcel. The content URI is rebuilt from the numeric id and the video flag, and
 * the folder is taken from the file path. Equality and hashing use all five fields, so two items
 * match only when path, id, date, orientation and type all agree.
 */
package com.solrabex.iphotopro.mediaview;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

public class GalleryImage implements Parcelable {

	public final boolean isVideo;

	public final String path;
	public final long id;
	public final long dateTaken;
	public final int orientation;

	public GalleryImage(String path, long id, long dateTaken, int orientation,
			boolean isVideo) {
		this.path = path;
		this.id = id;
		this.dateTaken = dateTaken;
		this.orientation = orientation;
		this.isVideo = isVideo;
	}

	/**
	 * Keeps everything before the last slash, so "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM". A path
	 * with no slash gives an empty string.
	 */
	public String getFolderPath() {
		int index = path.lastIndexOf("/");
		String folderPath = "";
		if (index != -1) {
			folderPath = path.substring(0, index);
		}
		return folderPath;
	}

	/**
	 * The flag selects the video or the image collection, and the id becomes the last path
	 * segment.
	 */
	public Uri getUri() {
		return ContentUris.withAppendedId(isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
				: MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (getClass() != o.getClass())
			return false;
		GalleryImage other = (GalleryImage) o;
		if (path == null) {
			if (other.path != null)
				return false;
		} else if (!path.equals(other.path))
			return false;
		if (other.id != id)
			return false;
		if (other.dateTaken != dateTaken)
			return false;
		if (other.orientation != orientation)
			return false;
		return other.isVideo == isVideo;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((path == null) ? 0 : path.hashCode());
		// Each long is folded into an int by XORing its high 32 bits into its low 32 bits.
		result = prime * result + (int) (id ^ (id >>> 32));
		result = prime * result + (int) (dateTaken ^ (dateTaken >>> 32));
		result = prime * result + orientation;
		// 1231 and 1237 are the same constants Boolean.hashCode uses for true and false.
		result = prime * result + (isVideo ? 1231 : 1237);
		return result;
	}

	@Override
	public String toString() {
		com.google.common.base.MoreObjects.ToStringHelper helper = com.google.common.base.MoreObjects.toStringHelper(getClass());
		helper.add("path", path);
		helper.add("id", id);
		helper.add("dateTaken", dateTaken);
		helper.add("orientation", orientation);
		helper.add("isVideo", isVideo);
		return helper.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Anything that reads the Parcel back must read the fields in this exact order: path, id,
		// dateTaken, orientation, then the video byte.
		dest.writeString(path);
		dest.writeLong(id);
		dest.writeLong(dateTaken);
		dest.writeInt(orientation);
		// Stores the boolean as a single byte, 1 for video and 0 for image.
		dest.writeByte(isVideo ? (byte) 0x01 : (byte) 0x00);
	}

	public static final Parcelable.Creator<GalleryImage> CREATOR = new GalleryImageCreator();

}

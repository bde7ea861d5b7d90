/*
 * Groups gallery images under a folder path. The display name comes from the path, and the cover
 * thumbnail and video flag come from the first image. Favorite and hidden state come from the
 * album manager's stored flags for that path.
 */
package com.solrabex.iphotopro.mediaview;

import com.solrabex.iphotopro.mediaview.album.AlbumFlags;
import com.solrabex.iphotopro.mediaview.album.AlbumManager;
import com.solrabex.iphotopro.thumbnail.ThumbnailKey;
import com.solrabex.iphotopro.thumbnail.ThumbnailSize;

import java.util.ArrayList;
import java.util.List;

public class ImageBucket implements Bucket {
    public final List<GalleryImage> images = new ArrayList<>();
    public final String path;
    public final String name;

    public ImageBucket(String path) {
        this.path = path;
        // Keeps the text after the last slash, so "/sdcard/DCIM/Camera" gives "Camera". A path
        // with no slash yields lastIndexOf -1, so the whole path is used.
        this.name = path.substring(path.lastIndexOf('/') + 1);
    }

    private AlbumFlags getFlags() {
        AlbumManager am = AlbumManager.getInstance(null);
        // When no album manager instance is returned, fresh default flags are used instead.
        return am == null
                ? new AlbumFlags()
                : am.getData().getAlbum(path);
    }

    @Override
    public int count() {
        return images.size();
    }

    public GalleryImage getImage(int index) {
        return images.get(index);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Object getThumbnail() {
        if (count() == 0) {
            return null;
        }

        GalleryImage firstImage = getImage(0);
        return ThumbnailKey.obtain(firstImage.isVideo, ThumbnailSize.Mini, firstImage.id);
    }

    @Override
    public boolean hasVideo() {
        // Only the first image is checked, not the whole bucket.
        return count() != 0 && getImage(0).isVideo;
    }

    @Override
    public boolean isFavorite() {
        return getFlags().starred;
    }

    @Override
    public boolean isHidden() {
        return getFlags().hidden;
    }

    @Override
    public String toString() {
        return name;
    }
}

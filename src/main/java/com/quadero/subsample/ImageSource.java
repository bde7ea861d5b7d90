/*
 * Wraps a Uri that the uri factory has checked is non-null. The field is package-private, so only
 * code in this package can read it.
 */
package com.quadero.subsample;

import android.net.Uri;

/**
 * Where a {@link SubsamplingScaleImageView} reads its image from.
 */
public final class ImageSource {
    final Uri uri;

    private ImageSource(Uri uri) {
        this.uri = uri;
    }

    public static ImageSource uri(Uri uri) {
        if (uri == null) {
            throw new NullPointerException("uri must not be null");
        }
        return new ImageSource(uri);
    }
}

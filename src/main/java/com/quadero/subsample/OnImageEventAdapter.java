package com.quadero.subsample;

/**
 * Receives the load events of a {@link SubsamplingScaleImageView}, always on the main thread.
 * Override the ones you need.
 */
public class OnImageEventAdapter {

    /** The image is decoded and shown. */
    public void onImageLoaded() {
    }

    /** The image could not be read or decoded. */
    public void onImageLoadError(Exception e) {
    }
}

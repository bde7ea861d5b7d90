/*
 * Names three thumbnail sizes; ThumbnailSizes has a pixel getter for each.
 */
package com.solrabex.iphotopro.thumbnail;

public enum ThumbnailSize {

    Mini, Micro, Tiny,

}

/*
 * Names the two display modes, an image list or an image detail.
 */
package com.solrabex.iphotopro.moments;

public enum MomentsDisplay implements MomentsMode {
    ImageList,
    ImageDetail
}

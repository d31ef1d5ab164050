/*
 * Exposes the TintableImageView attribute array from R, read when the class initialises.
 */
package com.velrania.maker.design.photo.editor;

public final class StyleableIds {
    public static final int[] tintableImageViewIds;
    static {
        tintableImageViewIds = R.styleable.TintableImageView;
    }
}

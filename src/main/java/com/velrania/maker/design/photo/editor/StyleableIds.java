package com.velrania.maker.design.photo.editor;

public final class StyleableIds {
    public static final int[] ribbonIds;
    static {
        ribbonIds = R.styleable.TintableImageView;
    }
}

package com.velrania.maker.design.photo.editor.Stickerview;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Something StickerView draws over the photo: a width x height box placed on the view by its
 * matrix.
 */
public abstract class Sticker {

    protected Matrix matrix = new Matrix();

    public abstract void draw(@NonNull Canvas canvas);

    @Nullable
    public abstract Drawable getDrawable();

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Called when the sticker is removed from its StickerView.
     */
    public void release() {
    }

    /**
     * Maps the view point back through the matrix and tests it against the sticker's own box.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}

/*
 * draw concatenates the sticker's matrix onto the canvas between save and restore. The drawable is
 * painted in its own box from 0 to width and height, and the canvas is left unchanged for the next
 * sticker.
 */
package com.velrania.maker.design.photo.editor.Stickerview;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A sticker that draws a drawable (a tattoo design) at its intrinsic size.
 */
public class DrawableSticker extends Sticker {

    private Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        // Bounds are set again on every draw from the drawable's intrinsic size.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Nullable
    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        // A drawable with no intrinsic size reports -1, and StickerView's placement skips any
        // sticker whose width or height is not positive.
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void release() {
        super.release();
        if (drawable != null) {
            drawable = null;
        }
    }
}

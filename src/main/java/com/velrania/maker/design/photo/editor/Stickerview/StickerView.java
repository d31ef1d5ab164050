/*
 * The stickers list is in draw order, so later entries paint above earlier ones and findSticker
 * searches from the end. Touch handling keeps a three-state mode: ACTION_DOWN picks currentSticker
 * and starts a drag, and a second finger switches to zoom. Every MOVE rebuilds the matrix from
 * downMatrix, saved when the gesture began, so changes do not pile up from move to move. Stickers
 * are placed when added, or again on the first size change if the view had no size yet.
 */
package com.velrania.maker.design.photo.editor.Stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the stickers over its child views (the photo) and draws each through its matrix. A touch
 * selects the top sticker under the finger, one finger drags it and two fingers scale it.
 */
public class StickerView extends FrameLayout {

    /**
     * NONE ignores moves, DRAG translates the sticker and ZOOM scales it about the two-finger
     * midpoint.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;

    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * Set by addSticker and by every ACTION_DOWN, which clears it when the touch misses all
     * stickers.
     */
    private Sticker currentSticker;
    /**
     * Copy of the sticker's matrix from when the gesture or the second finger began.
     */
    private final Matrix downMatrix = new Matrix();
    private int mode = MODE_NONE;
    /**
     * Gesture anchors: first touch point, starting finger gap and the midpoint of the two fingers.
     */
    private float downX, downY, oldDistance, midX, midY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children such as the photo draw first, so stickers appear above them.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    /**
     * The new sticker is centred at half the view's smaller side and becomes the current one.
     */
    public void addSticker(Sticker sticker) {
        // Placed before being added; if the view has no size yet, onSizeChanged places it later.
        placeSticker(sticker);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    private void placeSticker(Sticker sticker) {
        // Skips a view or sticker with no size, which would otherwise divide by zero or scale to
        // nothing.
        if (getWidth() <= 0 || getHeight() <= 0 || sticker.getWidth() <= 0 || sticker.getHeight() <= 0) {
            return;
        }
        // Example: a 1080x1920 view and a 400x200 sticker give scale = 1080 / 2 / 400 = 1.35.
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(sticker.getWidth(), sticker.getHeight());
        sticker.matrix.setScale(scale, scale);
        // Continuing the example, the scaled 540x270 box is shifted by (270, 825), which centres
        // it.
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stickers added before the first layout are placed once the view has a size.
        if (oldw == 0 || oldh == 0) {
            for (Sticker sticker : stickers) {
                // This replaces any matrix the sticker had while the view had no size.
                placeSticker(sticker);
            }
        }
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /**
     * Returns false when nothing is selected; otherwise the sticker leaves the list before
     * release, so it is not drawn again.
     */
    public boolean removeCurrentSticker() {
        if (currentSticker == null) {
            return false;
        }
        stickers.remove(currentSticker);
        currentSticker.release();
        currentSticker = null;
        invalidate();
        return true;
    }

    /**
     * The photo and the stickers drawn into one bitmap of the view's size.
     */
    public Bitmap createBitmap() {
        // Bitmap.createBitmap throws IllegalArgumentException before layout, when the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // draw includes the background and children as well as the stickers painted in
        // dispatchDraw.
        draw(new Canvas(bitmap));
        return bitmap;
    }

    private Sticker findSticker(float x, float y) {
        // Searching from the end means the topmost sticker under the point wins where stickers
        // overlap.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A miss sets currentSticker to null, so moves and zooms do nothing until a touch
                // lands on a sticker.
                currentSticker = findSticker(event.getX(), event.getY());
                if (currentSticker != null) {
                    mode = MODE_DRAG;
                    downX = event.getX();
                    downY = event.getY();
                    // Saved so each MOVE starts from this matrix and adds the total offset since
                    // DOWN.
                    downMatrix.set(currentSticker.matrix);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger only zooms a sticker the first finger already picked; it need
                // not touch the sticker itself.
                if (currentSticker != null && event.getPointerCount() >= 2) {
                    mode = MODE_ZOOM;
                    oldDistance = distance(event);
                    // The midpoint is fixed here and stays the scale centre for the whole pinch.
                    midX = (event.getX(0) + event.getX(1)) / 2f;
                    midY = (event.getY(0) + event.getY(1)) / 2f;
                    // Saved again so the zoom starts from any drag done so far.
                    downMatrix.set(currentSticker.matrix);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentSticker != null) {
                    if (mode == MODE_DRAG) {
                        currentSticker.matrix.set(downMatrix);
                        // Example: DOWN at (100,100) and now at (130,90) shifts the sticker by
                        // (30,-10) from its starting place.
                        currentSticker.matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                        invalidate();
                    } else if (mode == MODE_ZOOM && event.getPointerCount() >= 2 && oldDistance > 0) {
                        // Example: fingers 200 px apart at the start and 300 px now give a scale
                        // of 1.5.
                        float scale = distance(event) / oldDistance;
                        currentSticker.matrix.set(downMatrix);
                        currentSticker.matrix.postScale(scale, scale, midX, midY);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any finger ends the gesture; moves then do nothing until a new DOWN or
                // another second finger.
                mode = MODE_NONE;
                break;
        }
        // Returning true for every event, including a DOWN that hits nothing, keeps the rest of
        // the gesture coming to this view.
        return true;
    }

    private float distance(MotionEvent event) {
        // Uses only the first two pointers; any third finger is ignored.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}

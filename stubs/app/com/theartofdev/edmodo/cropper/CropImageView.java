// Stand-in for the Android Image Cropper's CropImageView: shows a bitmap with a crop window the user drags and resizes.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    public enum Guidelines {
        /**
         * Only ON_TOUCH is declared here, while the library's enum also has OFF and ON, which hide
         * the guidelines or show them at all times.
         */
        ON_TOUCH
    }

    public enum CropShape {
        RECTANGLE, OVAL
    }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /**
     * Carries only the bitmap and the error, while the library's result reports more, such as the
     * original bitmap and uri, the crop rectangle and the rotation.
     */
    public static class CropResult {
        private final Bitmap bitmap;
        private final Exception error;

        CropResult(Bitmap bitmap, Exception error) {
            this.bitmap = bitmap;
            this.error = error;
        }

        /** The cropped bitmap, or null when the crop failed. */
        public Bitmap getBitmap() {
            return bitmap;
        }

        /** The error of a failed crop, or null on success. */
        public Exception getError() {
            return error;
        }
    }

    private static final int NONE = -1, MOVE = 4;

    private Bitmap bitmap;
    /** The crop window in the bitmap's pixel coordinates. */
    private final RectF cropRect = new RectF();
    private boolean fixedAspectRatio;
    private boolean showCropOverlay = true;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private CropShape cropShape = CropShape.RECTANGLE;
    /**
     * Stored but never called in this stub, which has no way to load an image from a uri, while
     * the library calls it when such a load finishes.
     */
    private OnSetImageUriCompleteListener setImageUriCompleteListener;
    private OnCropImageCompleteListener cropImageCompleteListener;

    private final Matrix imageMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint();
    private final float touchRadius;
    private int dragMode = NONE;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        dimPaint.setColor(Color.argb(119, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        guidePaint.setColor(Color.argb(170, 255, 255, 255));
        guidePaint.setStrokeWidth(density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            if (fixedAspectRatio) {
                makeSquare();
            }
        } else {
            cropRect.setEmpty();
        }
        invalidate();
    }

    /**
     * A fixed ratio here always means a square, while the library keeps whatever ratio
     * setAspectRatio gave it, which is 1:1 by default.
     */
    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        if (fixedAspectRatio && bitmap != null) {
            makeSquare();
        }
        invalidate();
    }

    public void setShowCropOverlay(boolean showCropOverlay) {
        this.showCropOverlay = showCropOverlay;
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    public CropShape getCropShape() {
        return cropShape;
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        this.setImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.cropImageCompleteListener = listener;
    }

    /** The whole image is always shown fitted to the view: there is no zoom to turn on. */
    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
    }

    /** Rotates the image by the given degrees (clockwise), the crop window turning with it. */
    public void rotateImage(int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        double rad = Math.toRadians(degrees);
        double cos = Math.cos(rad), sin = Math.sin(rad);
        int nw = (int) Math.round(Math.abs(w * cos) + Math.abs(h * sin));
        int nh = (int) Math.round(Math.abs(w * sin) + Math.abs(h * cos));
        int[] src = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);
        int[] dst = new int[nw * nh];
        double cx = w / 2.0, cy = h / 2.0, ncx = nw / 2.0, ncy = nh / 2.0;
        for (int y = 0; y < nh; y++) {
            for (int x = 0; x < nw; x++) {
                // Each target pixel takes the source pixel that the rotation brings onto it.
                double dx = x + 0.5 - ncx, dy = y + 0.5 - ncy;
                int sx = (int) Math.floor(dx * cos + dy * sin + cx);
                int sy = (int) Math.floor(-dx * sin + dy * cos + cy);
                if (sx >= 0 && sx < w && sy >= 0 && sy < h) {
                    dst[y * nw + x] = src[sy * w + sx];
                }
            }
        }
        float[] corners = {cropRect.left, cropRect.top, cropRect.right, cropRect.top,
                cropRect.left, cropRect.bottom, cropRect.right, cropRect.bottom};
        Matrix rotation = new Matrix();
        rotation.setTranslate((float) -cx, (float) -cy);
        rotation.postRotate(degrees);
        rotation.postTranslate((float) ncx, (float) ncy);
        rotation.mapPoints(corners);
        float left = Math.min(Math.min(corners[0], corners[2]), Math.min(corners[4], corners[6]));
        float right = Math.max(Math.max(corners[0], corners[2]), Math.max(corners[4], corners[6]));
        float top = Math.min(Math.min(corners[1], corners[3]), Math.min(corners[5], corners[7]));
        float bottom = Math.max(Math.max(corners[1], corners[3]), Math.max(corners[5], corners[7]));
        bitmap = Bitmap.createBitmap(dst, nw, nh, Bitmap.Config.ARGB_8888);
        cropRect.set(Math.max(0, left), Math.max(0, top), Math.min(nw, right), Math.min(nh, bottom));
        if (fixedAspectRatio) {
            makeSquare();
        }
        invalidate();
    }

    /** Crops the image to the window and hands the result to the OnCropImageCompleteListener. */
    public void getCroppedImageAsync() {
        // The crop runs at once on the calling thread, while the library crops in a background
        // task; only the listener call is put off to the main thread, as in the library.
        Bitmap cropped = null;
        Exception error = null;
        try {
            cropped = cropToWindow();
        } catch (Exception e) {
            error = e;
        }
        final CropResult result = new CropResult(cropped, error);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cropImageCompleteListener != null) {
                    cropImageCompleteListener.onCropImageComplete(CropImageView.this, result);
                }
            }
        });
    }

    private Bitmap cropToWindow() {
        if (bitmap == null) {
            throw new IllegalStateException("No image to crop");
        }
        int left = Math.max(0, Math.round(cropRect.left));
        int top = Math.max(0, Math.round(cropRect.top));
        int right = Math.min(bitmap.getWidth(), Math.round(cropRect.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(cropRect.bottom));
        if (fixedAspectRatio) {
            int side = Math.min(right - left, bottom - top);
            right = left + side;
            bottom = top + side;
        }
        int w = right - left, h = bottom - top;
        if (w <= 0 || h <= 0) {
            throw new IllegalStateException("Empty crop window");
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, left, top, w, h);
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Shrinks the window to a square about its centre. */
    private void makeSquare() {
        float side = Math.min(cropRect.width(), cropRect.height());
        float cx = cropRect.centerX(), cy = cropRect.centerY();
        cropRect.set(cx - side / 2, cy - side / 2, cx + side / 2, cy + side / 2);
    }

    private void updateImageMatrix() {
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        updateImageMatrix();
        canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
        if (!showCropOverlay) {
            return;
        }
        RectF window = new RectF();
        imageMatrix.mapRect(window, cropRect);
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(image);
        canvas.drawRect(image.left, image.top, image.right, window.top, dimPaint);
        canvas.drawRect(image.left, window.bottom, image.right, image.bottom, dimPaint);
        canvas.drawRect(image.left, window.top, window.left, window.bottom, dimPaint);
        canvas.drawRect(window.right, window.top, image.right, window.bottom, dimPaint);
        // For OVAL the rectangle border below is drawn as well, while the library draws only the
        // oval for that shape.
        if (cropShape == CropShape.OVAL) {
            canvas.drawOval(window, borderPaint);
        }
        canvas.drawRect(window, borderPaint);
        if (guidelines == Guidelines.ON_TOUCH && dragMode != NONE) {
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3;
                float y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, guidePaint);
                canvas.drawLine(window.left, y, window.right, y, guidePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !showCropOverlay || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        updateImageMatrix();
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        float scale = imageMatrix.mapRadius(1f);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the four corners and the inside can be grabbed, while the library also lets
                // each side be dragged on its own.
                dragMode = findHandle(p[0], p[1], touchRadius / scale);
                lastX = p[0];
                lastY = p[1];
                invalidate();
                return dragMode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == MOVE) {
                    moveWindow(p[0] - lastX, p[1] - lastY);
                } else if (dragMode != NONE) {
                    resizeWindow(dragMode, p[0], p[1], Math.min(2 * touchRadius / scale,
                            Math.min(bitmap.getWidth(), bitmap.getHeight())));
                }
                lastX = p[0];
                lastY = p[1];
                invalidate();
                return dragMode != NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = NONE;
                invalidate();
                return true;
        }
        return false;
    }

    /** 0..3 for the corners (top left, top right, bottom left, bottom right), MOVE inside, NONE elsewhere. */
    private int findHandle(float x, float y, float radius) {
        float[] xs = {cropRect.left, cropRect.right, cropRect.left, cropRect.right};
        float[] ys = {cropRect.top, cropRect.top, cropRect.bottom, cropRect.bottom};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - xs[i]) <= radius && Math.abs(y - ys[i]) <= radius) {
                return i;
            }
        }
        return cropRect.contains(x, y) ? MOVE : NONE;
    }

    private void moveWindow(float dx, float dy) {
        dx = Math.max(-cropRect.left, Math.min(bitmap.getWidth() - cropRect.right, dx));
        dy = Math.max(-cropRect.top, Math.min(bitmap.getHeight() - cropRect.bottom, dy));
        cropRect.offset(dx, dy);
    }

    /** Moves one corner to (x, y), the opposite corner staying put; square while the aspect ratio is fixed. */
    private void resizeWindow(int corner, float x, float y, float minSize) {
        boolean leftSide = corner == 0 || corner == 2;
        boolean topSide = corner == 0 || corner == 1;
        float anchorX = leftSide ? cropRect.right : cropRect.left;
        float anchorY = topSide ? cropRect.bottom : cropRect.top;
        x = Math.max(0, Math.min(bitmap.getWidth(), x));
        y = Math.max(0, Math.min(bitmap.getHeight(), y));
        float w = Math.max(minSize, leftSide ? anchorX - x : x - anchorX);
        float h = Math.max(minSize, topSide ? anchorY - y : y - anchorY);
        w = Math.min(w, leftSide ? anchorX : bitmap.getWidth() - anchorX);
        h = Math.min(h, topSide ? anchorY : bitmap.getHeight() - anchorY);
        if (fixedAspectRatio) {
            w = h = Math.min(w, h);
        }
        cropRect.set(leftSide ? anchorX - w : anchorX, topSide ? anchorY - h : anchorY,
                leftSide ? anchorX : anchorX + w, topSide ? anchorY : anchorY + h);
    }
}

/*
 * Draws a text string over a background drawable, and places both through the sticker's shared
 * matrix. The drawable's intrinsic size sets the bounds for both layers. updateLayout fits the
 * text into those bounds by shrinking the font from the maximum size toward the minimum. If that
 * is not enough, it cuts the text and adds an ellipsis, then caches a StaticLayout. draw only
 * paints that cached layout, so changes from setText, setFont or setDrawable reach the screen only
 * after updateLayout runs again.
 */
package com.velrania.maker.design.photo.editor.Stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.velrania.maker.design.photo.editor.R;

/**
 * class like a drawable for text
 */
public class TextSticker extends Sticker {

    private String text;
    private TextPaint textPaint;
    private Drawable drawable;
    private Rect drawableBounds;
    private Rect textBounds;
    /**
     * Sizes are in pixels; updateLayout tries maxTextSize first and never goes below minTextSize.
     */
    private float maxTextSize;
    private float minTextSize;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;
    private Layout.Alignment alignment;

    public TextSticker(Context context) {
        this(context, null);
    }

    public TextSticker(@NonNull Context context, Drawable drawable) {
        // Set first because spToPx below reads context.
        this.context = context;
        this.drawable = drawable;
        if (drawable == null) {
            //when drawable is null, a transparent background drawable is used
            this.drawable = ContextCompat.getDrawable(context, R.drawable.transparent_background);
        }

        matrix = new Matrix();

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        // Built after the drawable is chosen because getWidth and getHeight read its intrinsic
        // size.
        drawableBounds = new Rect(0, 0, getWidth(), getHeight());
        textBounds = new Rect(0, 0, getWidth(), getHeight());

        //default text size values
        minTextSize = spToPx(30f);
        maxTextSize = spToPx(50f);

        //default alignment
        alignment = Layout.Alignment.ALIGN_CENTER;

        textPaint.setTextSize(maxTextSize);
    }

    private Context context;

    /**
     * Multiplies by the font-scaled density, e.g. 30 sp at a scaledDensity of 2.0 gives 60 px.
     */
    private float spToPx(float spSize) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return spSize * scaledDensity;
    }

    public void setFont(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        //draw the drawable
        canvas.save();
        canvas.concat(matrix);
        if (drawable != null) {
            drawable.setBounds(drawableBounds);
            drawable.draw(canvas);
        }
        canvas.restore();

        //draw the text
        canvas.save();
        canvas.concat(matrix);
        // When the text bounds span the full drawable width, the text is centred vertically in the
        // drawable; otherwise it is moved to the text bounds and centred in them, e.g. height 200
        // and layout height 80 shift it down by 60.
        if (textBounds.width() == (getWidth()))
            canvas.translate(0, ((getHeight()) / 2) - (layout.getHeight() / 2));
        else
            canvas.translate(textBounds.left, textBounds.top + (textBounds.height() / 2) - (layout.getHeight() / 2));
        // layout is only assigned in updateLayout, which must have run with non-empty text before
        // the first draw.
        layout.draw(canvas);
        canvas.restore();

    }

    @Nullable
    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public void release() {
        super.release();
        if (drawable != null) {
            drawable = null;
        }

    }

    public String getText() {
        return text;
    }


    /**
     * Sets the shared paint's text size as a side effect; ALIGN_NORMAL is enough because alignment
     * does not change height.
     */
    public int measureTextHeight(CharSequence text, int width, float textSize) {
        textPaint.setTextSize(textSize);
        StaticLayout staticLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);
        return staticLayout.getHeight();
    }

    public void updateLayout() {
        int textLayoutHeight = textBounds.height();
        int textLayoutWidth = textBounds.width();

        CharSequence text = getText();
        if (text == null || (text.length()) <= 0 || textLayoutHeight <= 0 || textLayoutWidth <= 0 || maxTextSize <= 0.0f) {
            return;
        } else {
            int textHeight;
            float newTextSize = maxTextSize;
            textHeight = measureTextHeight(text, textLayoutWidth, newTextSize);
            // Steps down 2 px at a time, clamped to the minimum, e.g. from 100 px with a 60 px
            // minimum it tries at most 20 smaller sizes.
            while ((textHeight > textLayoutHeight) && (newTextSize > minTextSize)) {
                newTextSize = Math.max(newTextSize - 2, minTextSize);
                textHeight = measureTextHeight(text, textLayoutWidth, newTextSize);
            }

            // Still too tall at the smallest size: keep only the whole lines that fit and end the
            // last one with an ellipsis.
            if (newTextSize == minTextSize && textHeight > textLayoutHeight) {
                TextPaint paint = new TextPaint(textPaint);
                paint.setTextSize(newTextSize);
                StaticLayout layout = new StaticLayout(text, paint, textLayoutWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
                if (layout.getLineCount() > 0) {
                    // The line at the bottom edge is only partly visible, so the line above it is
                    // the last one kept.
                    int newLastLineNum = layout.getLineForVertical(textLayoutHeight) - 1;

                    if (newLastLineNum >= 0) {
                        int start = layout.getLineStart(newLastLineNum);
                        int end = layout.getLineEnd(newLastLineNum);
                        float lineWidth = layout.getLineWidth(newLastLineNum);
                        float ellipseWidth = paint.measureText("\u2026");
                        // Drops one character at a time from the end of that line until its width
                        // plus the ellipsis fits the bounds width.
                        while (textLayoutWidth < (lineWidth + ellipseWidth)) {
                            lineWidth = paint.measureText((text.subSequence(start, --end + 1)).toString());
                        }
                        // Replaces the stored text, so the cut is permanent and getText returns
                        // the shortened string.
                        setText((text.subSequence(0, end)) + "\u2026");
                    }
                }
            }
            textPaint.setTextSize(newTextSize);
            // Built from this.text, which holds the shortened text if it was cut above, using the
            // chosen alignment rather than ALIGN_NORMAL.
            layout = new StaticLayout(this.text, textPaint, textBounds.width(), alignment, lineSpacingMultiplier, lineSpacingExtra, true);
        }
    }

    private StaticLayout layout;

    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    public void setDrawable(@Nullable Drawable drawable) {
        //when drawable is null, a transparent background drawable is used, as in the constructor
        this.drawable = drawable != null ? drawable : ContextCompat.getDrawable(context, R.drawable.transparent_background);
        // Text bounds follow the new drawable's size, so updateLayout must run again afterwards.
        drawableBounds.set(0, 0, getWidth(), getHeight());
        textBounds.set(0, 0, getWidth(), getHeight());
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        // Clears any shader so the plain colour is what gets painted.
        textPaint.setShader(null);
        textPaint.setColor(color);
    }

    public void setShadow(int radius, int dx, int dy, int color) {
        textPaint.setShadowLayer(radius, dx, dy, color);
    }
}

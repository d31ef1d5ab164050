/*
 * Marks selection by filling a white-ringed oval: a white fill when selected, a transparent fill
 * otherwise so only the ring shows.
 */
package com.velrania.maker.design.photo.editor.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * A filled white dot when selected, a white ring when not.
 */
public class ShapeIndicator extends IndicatorItem {
    private final GradientDrawable dot;

    public ShapeIndicator(Context context, int size, boolean mustAnimate) {
        super(context, size, mustAnimate);
        dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        // The ring is a fifth of the size and at least 1 px wide: size 12 gives 2 px, and size 4
        // gives 4 / 5 = 0, raised to 1 px.
        dot.setStroke(Math.max(1, size / 5), Color.WHITE);
        setBackground(dot);
        setIndicatorSelected(false);
    }

    @Override
    public void setIndicatorSelected(boolean selected) {
        super.setIndicatorSelected(selected);
        dot.setColor(selected ? Color.WHITE : Color.TRANSPARENT);
        invalidate();
    }
}

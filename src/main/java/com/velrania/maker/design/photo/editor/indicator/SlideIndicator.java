/*
 * Marks selection by widening a rounded white shape to twice its size at full opacity; when
 * unselected it is a half-transparent circle.
 */
package com.velrania.maker.design.photo.editor.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * A white dot that stretches to a bar twice as wide when selected.
 */
public class SlideIndicator extends IndicatorItem {

    public SlideIndicator(Context context, int size, boolean mustAnimate) {
        super(context, size, mustAnimate);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.RECTANGLE);
        // A radius of half the size makes the square a circle and the doubled width a pill.
        dot.setCornerRadius(size / 2f);
        dot.setColor(Color.WHITE);
        setBackground(dot);
        setIndicatorSelected(false);
    }

    @Override
    public void setIndicatorSelected(boolean selected) {
        super.setIndicatorSelected(selected);
        // Edits the existing layout params in place, so requestLayout is needed for the width to
        // apply; size 10 gives width 20 when selected.
        getLayoutParams().width = selected ? indicatorSize * 2 : indicatorSize;
        setAlpha(selected ? 1f : 0.5f);
        requestLayout();
    }
}

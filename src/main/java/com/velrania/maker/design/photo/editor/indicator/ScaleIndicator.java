/*
 * Marks selection by scaling a white oval dot instead of recolouring it: full size when selected
 * and half size otherwise, animated over 200 ms when the animate flag is set.
 */
package com.velrania.maker.design.photo.editor.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * A white dot at full size when selected, shrunk to half when not.
 */
public class ScaleIndicator extends IndicatorItem {
    private static final float UNSELECTED_SCALE = 0.5f;

    public ScaleIndicator(Context context, int size, boolean mustAnimate) {
        super(context, size, mustAnimate);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.WHITE);
        setBackground(dot);
        // Starts at the half scale without calling setIndicatorSelected, so indicatorSelected
        // stays false until it is first set.
        setScaleX(UNSELECTED_SCALE);
        setScaleY(UNSELECTED_SCALE);
    }

    @Override
    public void setIndicatorSelected(boolean selected) {
        super.setIndicatorSelected(selected);
        float scale = selected ? 1f : UNSELECTED_SCALE;
        // The flag is read on each call, so setMustAnimateChange only affects later changes.
        if (mustAnimateChange) {
            animate().scaleX(scale).scaleY(scale).setDuration(200);
        } else {
            setScaleX(scale);
            setScaleY(scale);
        }
    }
}

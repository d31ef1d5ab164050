/*
 * Draws an indicator dot as an oval GradientDrawable background whose fill colour alone marks
 * selection; the constructor applies the unselected state at once.
 */
package com.velrania.maker.design.photo.editor.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * A round dot: white when selected, translucent grey when not.
 */
public class DefaultIndicator extends IndicatorItem {
    private final GradientDrawable dot;

    public DefaultIndicator(Context context, int size, boolean mustAnimate) {
        super(context, size, mustAnimate);
        dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        setBackground(dot);
        setIndicatorSelected(false);
    }

    @Override
    public void setIndicatorSelected(boolean selected) {
        super.setIndicatorSelected(selected);
        // The unselected fill is mid-grey at alpha 136 of 255, about 53% opaque; invalidate
        // redraws it.
        dot.setColor(selected ? Color.WHITE : Color.argb(136, 128, 128, 128));
        invalidate();
    }
}

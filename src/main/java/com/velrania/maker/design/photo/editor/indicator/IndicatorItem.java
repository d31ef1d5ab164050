package com.velrania.maker.design.photo.editor.indicator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.velrania.maker.design.photo.editor.R;

/**
 * One dot of a PageIndicator, size pixels square. Subclasses draw the selected and unselected
 * states; this class keeps the state and the animate flag.
 */
public class IndicatorItem extends View {
    protected int indicatorSize;
    protected boolean mustAnimateChange;
    protected boolean indicatorSelected;

    public IndicatorItem(Context context, int size, boolean mustAnimate) {
        super(context);
        this.indicatorSize = size;
        this.mustAnimateChange = mustAnimate;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.gravity = Gravity.CENTER_VERTICAL;
        int margin = getResources().getDimensionPixelSize(R.dimen.default_indicator_margins);
        params.setMargins(margin, 0, margin, 0);
        setLayoutParams(params);
    }

    public void setIndicatorSelected(boolean selected) {
        this.indicatorSelected = selected;
    }

    public void setMustAnimateChange(boolean mustAnimate) {
        this.mustAnimateChange = mustAnimate;
    }
}

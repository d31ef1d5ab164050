/*
 * Builds a horizontal row of page dots, one IndicatorItem view per slide, and marks one of them
 * selected. Each dot uses the two custom drawables when both are set, and otherwise a built-in
 * style picked by indicatorType. setSlides rebuilds the whole row, addSlide appends one dot,
 * selectIndicator updates the state of every dot, and changeType drops the drawables so the
 * rebuild uses the type. The indicators list and the child views stay in the same order, since
 * each dot is added to both together.
 */
package com.velrania.maker.design.photo.editor.CustomClass;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velrania.maker.design.photo.editor.R;
import com.velrania.maker.design.photo.editor.indicator.DefaultIndicator;
import com.velrania.maker.design.photo.editor.indicator.IndicatorItem;
import com.velrania.maker.design.photo.editor.indicator.ScaleIndicator;
import com.velrania.maker.design.photo.editor.indicator.ShapeIndicator;
import com.velrania.maker.design.photo.editor.indicator.SlideIndicator;

import java.util.ArrayList;
import java.util.List;

public class PageIndicator extends LinearLayout {
    private final Context context;
    /**
     * Kept parallel to the child views; selectIndicator indexes this list by page position.
     */
    private List<IndicatorItem> indicators;
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;
    private int indicatorType;
    private int slideCount;
    /**
     * Handed to each new dot at creation; setMustAnimateIndicators also pushes a new value to dots
     * already built.
     */
    private boolean mustAnimate = true;
    private int dotSize;

    public PageIndicator(Context context, Drawable selectedDrawable, Drawable unselectedDrawable, int indicatorType, int dotSize, boolean animate) {
        super(context);
        this.indicators = new ArrayList<>();
        this.context = context;
        this.selectedDrawable = selectedDrawable;
        this.unselectedDrawable = unselectedDrawable;
        this.indicatorType = indicatorType;
        this.dotSize = dotSize;
        this.mustAnimate = animate;
        initLayout();
    }

    public void initLayout() {
        setOrientation(LinearLayout.HORIZONTAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Forces left-to-right on API 17 and later so the dot order does not flip under
            // right-to-left locales.
            setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Set layout params
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dotSize * 2);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // Bottom margin is twice the default_indicator_margins dimension, e.g. 8 px becomes a 16
        // px gap.
        params.setMargins(0, 0, 0, this.getResources().getDimensionPixelSize(R.dimen.default_indicator_margins) * 2);
        setLayoutParams(params);
    }

    public void changeType(int newType) {
        this.indicatorType = newType;
        // Set to null to load new drawables
        this.selectedDrawable = null;
        this.unselectedDrawable = null;
        setSlides(slideCount);
    }

    public void setSlides(int amountSlides) {
        this.removeAllViews();
        this.indicators.clear();
        // addSlide increments slideCount on each call, so it starts from 0 here and is set to
        // amountSlides at the end; with an unknown type no dots are added yet slideCount still
        // equals amountSlides.
        this.slideCount = 0;
        for (int i = 0; i < amountSlides; i++) {
            this.addSlide();
        }
        this.slideCount = amountSlides;
    }

    public void addSlide() {
        slideCount++;
        this.addIndicator();
    }

    private void addIndicator() {
        IndicatorItem indicatorItem = null;
        if (this.selectedDrawable != null && this.unselectedDrawable != null) {
            // Use custom drawables
            indicatorItem = new IndicatorItem(context, dotSize, mustAnimate) {
                @Override
                public void setIndicatorSelected(boolean selected) {
                    super.setIndicatorSelected(selected);
                    if (selected) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            this.setBackground(selectedDrawable);
                        } else {
                            this.setBackgroundDrawable(selectedDrawable);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            this.setBackground(unselectedDrawable);
                        } else {
                            this.setBackgroundDrawable(unselectedDrawable);
                        }
                    }
                }
            };

            // Set unselected drawable on init
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Every custom dot starts unselected until selectIndicator is called.
                indicatorItem.setBackground(this.unselectedDrawable);
            } else {
                indicatorItem.setBackgroundDrawable(this.unselectedDrawable);
            }

        } else {
            // Use type id
            switch (indicatorType) {
                case 0:
                    indicatorItem = new DefaultIndicator(context, dotSize, mustAnimate);
                    break;
                case 1:
                    indicatorItem = new ShapeIndicator(context, dotSize, mustAnimate);
                    break;
                case 2:
                    indicatorItem = new SlideIndicator(context, dotSize, mustAnimate);
                    break;
                case 3:
                    indicatorItem = new ScaleIndicator(context, dotSize, mustAnimate);
                    break;
                default:
                    return;
            }
        }
        indicators.add(indicatorItem);
        this.addView(indicatorItem);
    }

    public void selectIndicator(int position) {
        for (int i = 0; i < indicators.size(); i++) {
            IndicatorItem indicatorItem = indicators.get(i);
            // A position outside 0 to size minus 1 leaves every dot unselected.
            if (i == position) {
                indicatorItem.setIndicatorSelected(true);
            } else {
                indicatorItem.setIndicatorSelected(false);
            }
        }
    }

    public void setMustAnimateIndicators(boolean mustAnimate) {
        this.mustAnimate = mustAnimate;
        for (IndicatorItem indicator : indicators) {
            indicator.setMustAnimateChange(mustAnimate);
        }
    }
}

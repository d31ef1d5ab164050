// Stand-in for Facebook Audience Network's AdOptionsView: an empty view for the ad-choices icon.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {

    private int iconColor;
    private int iconSizeDp;

    public AdOptionsView(Context context) {
        super(context);
    }

    public AdOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the ad and its layout, so no options icon is added, unlike the real view.
     */
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout adLayout) {
        super(context);
    }

    public void setIconColor(int color) {
        this.iconColor = color;
    }

    public void setIconSizeDp(int sizeDp) {
        this.iconSizeDp = sizeDp;
    }
}

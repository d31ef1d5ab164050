/*
 * An ImageView kept square, with its side taken from the width.
 */
package com.velrania.maker.design.photo.editor.CustomClass;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomSquareImageView extends ImageView {
	public CustomSquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The drawable is measured by super first; the width spec value then becomes both measured
		// dimensions.
		this.setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The superclass sees the width as the height.
		super.onSizeChanged(w, w, oldw, oldh);
	}
}

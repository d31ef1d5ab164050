/*
 * A FrameLayout kept square, with its side taken from the width.
 */
package com.velrania.maker.design.photo.editor.CustomClass;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CustomSquareFrameLayout extends FrameLayout {
   public CustomSquareFrameLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Children are measured by super first; the width spec value is then reported as both
      // measured width and height.
      this.setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
   }

   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      // Passes the width as the new height too.
      super.onSizeChanged(w, w, oldw, oldh);
   }
}

/*
 * An ImageView that, once adjust-view-bounds is turned on through its setter, sizes one side from
 * the drawable's aspect ratio when the parent fixes only the other side. onMeasure reads the
 * drawable's intrinsic size and both measure specs, and asks hasPressDelayingParent whether the
 * scaled side may exceed the space offered; every other case uses ImageView's own measuring.
 */
package com.velrania.maker.design.photo.editor.CustomClass;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
   /**
    * Mirrors the flag passed to setAdjustViewBounds; it starts false, so the aspect-ratio branch
    * stays off until that setter is called.
    */
   boolean adjustBounds;

   public AspectRatioImageView(Context context) {
      super(context);
   }

   /**
    * Walks up the parent chain while parents are ViewGroups and reports whether any of them delays
    * child pressed state, as scrolling containers do.
    */
   private boolean hasPressDelayingParent() {
      for(ViewParent v = this.getParent(); v != null && v instanceof ViewGroup; v = v.getParent()) {
         if(((ViewGroup)v).shouldDelayChildPressedState()) {
            return true;
         }
      }

      return false;
   }

   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      Drawable drawable = this.getDrawable();
      if(drawable == null) {
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      } else {
         // When exactly one side is EXACTLY and the drawable has a size, the other side follows
         // the drawable's aspect ratio. Otherwise the normal ImageView measuring below applies.
         if(this.adjustBounds && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            if(heightMode == View.MeasureSpec.EXACTLY && widthMode != View.MeasureSpec.EXACTLY) {
               // Multiplication comes before division, so fractions are truncated: a 400x300
               // drawable with an exact height of 150 gives 400*150/300 = 200; with a width limit
               // of 180 and no press-delaying parent the result is 180x150, under such a parent it
               // stays 200x150.
               int scaledWidth = intrinsicWidth * heightSize / intrinsicHeight;
               if(this.hasPressDelayingParent()) {
                  this.setMeasuredDimension(scaledWidth, heightSize);
               } else {
                  int measuredWidth = Math.min(scaledWidth, widthSize);
                  int measuredHeight = heightSize;
                  this.setMeasuredDimension(measuredWidth, measuredHeight);
               }

               return;
            }

            if(widthMode == View.MeasureSpec.EXACTLY && heightMode != View.MeasureSpec.EXACTLY) {
               // Same rule with the sides swapped: the scaled height may exceed heightSize only
               // under a press-delaying parent.
               int scaledHeight = intrinsicHeight * widthSize / intrinsicWidth;
               if(this.hasPressDelayingParent()) {
                  this.setMeasuredDimension(widthSize, scaledHeight);
               } else {
                  int measuredWidth = widthSize;
                  int measuredHeight = Math.min(scaledHeight, heightSize);
                  this.setMeasuredDimension(measuredWidth, measuredHeight);
               }

               return;
            }
         }

         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
   }

   public void setAdjustViewBounds(boolean adjustViewBounds) {
      this.adjustBounds = adjustViewBounds;
      super.setAdjustViewBounds(adjustViewBounds);
   }
}

/*
 * An ImageView tinted by a ColorStateList, read from styled attributes at inflation or set through
 * setColorFilter; the list's color for the current drawable state is applied as the color filter.
 */
package com.velrania.maker.design.photo.editor.CustomClass;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velrania.maker.design.photo.editor.StyleableIds;

public class TintableImageView extends ImageView {
   private ColorStateList tintList;

   public TintableImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.readTintAttributes(context, attrs, 0);
   }

   private void readTintAttributes(Context context, AttributeSet attrs, int defStyle) {
      TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.tintableImageViewIds, defStyle, 0);
      // Index 0 is the first attribute in StyleableIds.tintableImageViewIds. This is null when the attribute
      // is absent.
      this.tintList = array.getColorStateList(0);
      array.recycle();
   }

   private void applyTint() {
      // Falls back to color 0 when no state in the list matches.
      this.setColorFilter(this.tintList.getColorForState(this.getDrawableState(), 0));
   }

   protected void drawableStateChanged() {
      super.drawableStateChanged();
      ColorStateList tint = this.tintList;
      // Only stateful lists are re-applied, since a non-stateful one gives the same color in every
      // state.
      if(tint != null && tint.isStateful()) {
         this.applyTint();
      }

   }

   public void setColorFilter(ColorStateList tint) {
      this.tintList = tint;
      // Stores the list so later state changes re-apply it, and applies it at once.
      super.setColorFilter(this.tintList.getColorForState(this.getDrawableState(), 0));
   }
}

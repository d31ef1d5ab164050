/*
 * A TextView that, when inflated, sets its typeface from the font asset fonts/Traffolight.otf
 * loaded through FontCache.
 */
package com.velrania.maker.design.photo.editor.CustomClass;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {
   public CustomTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.applyFont(context);
   }

   private void applyFont(Context context) {
      this.setTypeface(FontCache.loadTypeface("fonts/Traffolight.otf", context));
   }
}

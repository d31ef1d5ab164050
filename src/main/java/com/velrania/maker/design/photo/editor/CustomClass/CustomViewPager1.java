/*
 * A ViewPager whose swiping can be switched off at runtime through setPagingEnabled; paging starts
 * enabled.
 */
package com.velrania.maker.design.photo.editor.CustomClass;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager1 extends ViewPager {
   private boolean pagingEnabled;

   public CustomViewPager1(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.pagingEnabled = true;
   }

   public boolean onInterceptTouchEvent(MotionEvent event) {
      // While disabled, both touch handlers return false without calling super, so the pager
      // neither takes touches from its children nor scrolls on drag; setCurrentItem is unaffected.
      return this.pagingEnabled && super.onInterceptTouchEvent(event);
   }

   public boolean onTouchEvent(MotionEvent event) {
      return this.pagingEnabled && super.onTouchEvent(event);
   }

   public void setPagingEnabled(boolean enabled) {
      this.pagingEnabled = enabled;
   }
}

/*
 * Supplies pager fragments for a list of banner items, one BannerFragment per page. With looping
 * on, a copy of the last item sits before the first and a copy of the first after the last, so the
 * pager can wrap. An empty list yields one LayoutFragment page when placeholderCount is positive,
 * otherwise no pages.
 */
package com.velrania.maker.design.photo.editor.CustomClass;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velrania.maker.design.photo.editor.gallery.BannerFragment;
import com.velrania.maker.design.photo.editor.gallery.BannerItem;
import com.velrania.maker.design.photo.editor.gallery.LayoutFragment;

import java.util.Collections;
import java.util.List;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {
   private boolean infiniteLoop;
   private List<BannerItem> items;
   private int placeholderCount;

   public ImagePagerAdapter(androidx.fragment.app.FragmentManager fragmentManager, boolean loop, int order, List<BannerItem> list) {
      super(fragmentManager);
      this.infiniteLoop = loop;
      this.items = list;
      // Reverses the caller's list in place, so the caller sees the new order too.
      if(order == 1) {
         Collections.reverse(list);
      }

   }

   public ImagePagerAdapter(androidx.fragment.app.FragmentManager fragmentManager, boolean loop, List<BannerItem> list) {
      super(fragmentManager);
      this.infiniteLoop = loop;
      this.items = list;
   }

   @Override
   public int getCount() {
      // For items [A, B, C] the count is 5 with looping and 3 without.
      return this.items.isEmpty()?(this.placeholderCount > 0?1:0):(this.infiniteLoop?this.items.size() + 2:this.items.size());
   }

   @Override
   public Fragment getItem(int position) {
      if(this.items.isEmpty() && this.placeholderCount > 0) {
         return LayoutFragment.newInstance(this.placeholderCount);
      } else {
         BannerItem item;
         if(this.infiniteLoop) {
            // the first and last pages wrap around to the opposite end
            if(position == 0) {
               item = this.items.get(this.items.size() - 1);
            } else if(position == this.items.size() + 1) {
               item = this.items.get(0);
            } else {
               item = this.items.get(position - 1);
            }
         } else {
            item = this.items.get(position);
         }

         return BannerFragment.newInstance(item);
      }
   }
}

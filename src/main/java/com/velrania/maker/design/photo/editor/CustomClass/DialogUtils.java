/*
 * Static helpers and shared constants: dismissIfShowing closes a dialog only while it is showing
 * and its owning Activity is alive, handing the close to dismissSafely, which logs and drops any
 * exception from dismiss. formatFileSize turns a byte count into a short readable string.
 */
package com.velrania.maker.design.photo.editor.CustomClass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.Log;

import java.text.DecimalFormat;

public class DialogUtils {
   public static String appPrefsName = "MyAppPrfs";
   public static String appStoreUrl = "https://play.google.com/store/apps/details?id=com.velrania.maker.design.photo.editor";
   public static String availableKey = "available";
   public static String availableShareKey = "availableshare";
   public static String imageListKey = "imgList";
   public static int initialIndex = 0;
   public static String installCountKey = "installCount";
   public static String installedKey = "installed";
   public static int maxItems = 8;
   public static String notAvailableKey = "notavailable";
   public static String notAvailableShareKey = "notavailableshare";
   public static String openCountKey = "openCount";
   public static String openCountStartKey = "openCountStart";
   public static String rateCheckKey = "checkrateus";
   public static String rateKey = "rateus";
   public static String ratePrefsName = "RateusAppPrfs";
   public static String selectedImageKey = "selectedimage";
   /**
    * Built once when the class loads, so reassigning appStoreUrl later does not change this text.
    */
   public static String shareText = "Download this amazing app. : " + appStoreUrl;
   public static String storePathKey = "storePath";

   public static void dismissIfShowing(Dialog dialog) {
      Log.d("DIALOG", "Dismiss Dialog With Check");
      if(dialog != null) {
         if(dialog.isShowing()) {
            // The dialog's context is unwrapped one level to reach the owning Activity; the cast
            // requires it to be a ContextWrapper.
            Context baseContext = ((ContextWrapper)dialog.getContext()).getBaseContext();
            if(!(baseContext instanceof Activity)) {
               dismissSafely(dialog);
            } else {
               Activity activity = (Activity)baseContext;
               // Activity.isDestroyed exists only from API 17, so older devices check isFinishing
               // alone; a finishing or destroyed Activity is left alone since its window may be
               // gone.
               if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                  if(activity.isFinishing() || activity.isDestroyed()) {
                     return;
                  }

                  dismissSafely(dialog);
               } else {
                  if(activity.isFinishing()) {
                     return;
                  }

                  dismissSafely(dialog);
               }
            }
         }

      }
   }

   public static void dismissSafely(Dialog dialog) {
      try {
         try {
            dialog.dismiss();
         } catch (IllegalArgumentException e) {
            Log.d("DIALOG", "Dismiss Dialog With Try Catch : " + e.getMessage());
            return;
         } catch (Exception e) {
            Log.d("DIALOG", "Dismiss Dialog With Try Catch : " + e.getMessage());
            return;
         }

      } finally {
         Log.d("DIALOG", "Dismiss Dialog With Try Catch : finally ");
      }
   }

   public static String formatFileSize(long size) {
      if(size <= 0L) {
         return "0";
      } else {
         String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
         double bytes = size;
         // The unit index is the floor of log base 1024 of the size: 1536 gives about 1.06, index
         // 1, so 1536/1024 formats as 1.5 KB; the pattern keeps up to two decimals and drops
         // trailing zeros.
         int unitIndex = (int)(Math.log10(bytes) / Math.log10(1024.0D));
         DecimalFormat format = new DecimalFormat("###0.##");
         double divisor = Math.pow(1024.0D, unitIndex);
         return format.format(bytes / divisor) + " " + units[unitIndex];
      }
   }
}

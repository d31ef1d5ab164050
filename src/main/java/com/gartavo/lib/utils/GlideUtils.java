/*
 * Static entry points that return Glide's request manager for an Activity, Context or
 * FragmentActivity as GlideRequests; each cast holds only when Glide is set up to create
 * GlideRequests.
 */
package com.gartavo.lib.utils;

import android.app.Activity;
import android.content.Context;

@SuppressWarnings("WeakerAccess")
public final class GlideUtils {

    public static GlideRequests with(Activity activity) {
        return (GlideRequests) com.bumptech.glide.Glide.with(activity);
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) com.bumptech.glide.Glide.with(context);
    }

    public static GlideRequests with(androidx.fragment.app.FragmentActivity fragment) {
        return (GlideRequests) com.bumptech.glide.Glide.with(fragment);
    }
}

/*
 * Empty AppGlideModule subclass; it adds no options or components of its own.
 */
package com.gartavo.lib.utils;

public final class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}

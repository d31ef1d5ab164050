/*
 * Loads typefaces from the app's assets and keeps each in a static map keyed by asset path, so
 * repeated requests for one path reuse the same Typeface.
 */
package com.velrania.maker.design.photo.editor.CustomClass;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {
    private static HashMap<String, Typeface> typefaceCache = new HashMap<>();

    public static Typeface loadTypeface(String relativePath, Context context) {
        Typeface cacheTypeFace = typefaceCache.get(relativePath);
        if (cacheTypeFace == null) {
            try {
                cacheTypeFace = Typeface.createFromAsset(context.getAssets(), relativePath);
                typefaceCache.put(relativePath, cacheTypeFace);
            }catch (Exception e){
                // A failed load returns null and caches nothing, so the next call with that path
                // tries again.
                return null;
            }
        }
        return cacheTypeFace;
    }
}

package com.velrania.maker.design.photo.editor.CustomClass;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static typefaces (for example MONOSPACE) with a font from
 * assets/fonts, so every view using that family draws with the bundled font.
 */
public class FontOverrider {

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        Typeface regular = FontCache.loadTypeface("fonts/" + fontAssetName, context);
        if (regular == null) {
            return;
        }
        try {
            Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            staticField.set(null, regular);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}

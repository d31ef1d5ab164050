/*
 * The constructor lists the asset folder once. getTypeface loads a face by file name the first
 * time it is asked for, then serves it from the map afterwards.
 */
package com.velrania.maker.design.photo.editor.Stickerview;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fonts bundled in assets/fonts, listed by file name; each typeface is read once and kept.
 */
public class FontManager {
    private static final String FONT_FOLDER = "fonts";
    private final AssetManager assets;
    private final List<String> fontNames = new ArrayList<>();
    /**
     * Keyed by the same file names that fontNames holds.
     */
    private final HashMap<String, Typeface> typefaces = new HashMap<>();

    public FontManager(Resources resources) {
        this.assets = resources.getAssets();
        try {
            // Lists only the direct entries of the fonts folder; if listing throws, fontNames
            // stays empty.
            String[] files = assets.list(FONT_FOLDER);
            if (files != null) {
                for (String file : files) {
                    fontNames.add(file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List<String> getFontNames() {
        // Returns the live list, so changes a caller makes show up here.
        return fontNames;
    }

    public Typeface getTypeface(String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            // createFromAsset throws a RuntimeException for a missing asset, so names should come
            // from getFontNames.
            typeface = Typeface.createFromAsset(assets, FONT_FOLDER + "/" + name);
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}

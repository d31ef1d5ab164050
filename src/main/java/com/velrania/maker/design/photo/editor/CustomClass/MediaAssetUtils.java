/*
 * Static helpers for a photo editor that build fixed catalogs (filter thumbnails and names, two
 * colour palettes, tattoo categories), turn a filter index into a GPUImage filter, and move
 * bundled asset folders into the app's internal files directory. The three copy methods fill the
 * folders "stickers" and "tattoo" under getFilesDir(). The scanning methods then walk those same
 * folders, so they return empty lists until a copy has run. Positions in getFilterEffects line up
 * with the switch cases in createEffectFilter. orderTattooCategories rearranges the shared static
 * MainActivity.tagList in place, and that list is the only shared state these methods touch.
 */
package com.velrania.maker.design.photo.editor.CustomClass;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velrania.maker.design.photo.editor.Model.Filtereffect;
import com.velrania.maker.design.photo.editor.Model.NameIDModel;
import com.velrania.maker.design.photo.editor.Model.StickerData;
import com.velrania.maker.design.photo.editor.Model.Tattoo;
import com.velrania.maker.design.photo.editor.R;
import com.velrania.maker.design.photo.editor.Utils.MainActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

/**
 * Holds no fields of its own; each method is static and rebuilds its result on every call, so
 * callers get a fresh list they may change freely, except orderTattooCategories, which returns the
 * shared MainActivity.tagList.
 */
public class MediaAssetUtils {
    /**
     * Builds the 26 filter entries shown in the picker, each pairing a thumbnail drawable with a
     * display label; the position of an entry in this list is the index that createEffectFilter
     * expects.
     */
    public static ArrayList<com.velrania.maker.design.photo.editor.Model.Filtereffect> getFilterEffects() {
        ArrayList<com.velrania.maker.design.photo.editor.Model.Filtereffect> arrayList = new ArrayList<>();
        // Position 0 is the entry for which createEffectFilter returns a plain pass-through
        // GPUImageFilter; positions 1 to 25 map to lookup tables.
        arrayList.add(new com.velrania.maker.design.photo.editor.Model.Filtereffect(R.drawable.effect_1_thumb,"Original"));
        arrayList.add(new com.velrania.maker.design.photo.editor.Model.Filtereffect(R.drawable.effect_2_thumb,"Coconut"));
        arrayList.add(new com.velrania.maker.design.photo.editor.Model.Filtereffect(R.drawable.effect_3_thumb,"Fresh"));
        arrayList.add(new com.velrania.maker.design.photo.editor.Model.Filtereffect(R.drawable.effect_4_thumb,"Hulk"));
        arrayList.add(new com.velrania.maker.design.photo.editor.Model.Filtereffect(R.drawable.effect_5_thumb,"Morning"));
        arrayList.add(new com.velrania.maker.design.photo.editor.Model.Filtereffect(R.drawable.effect_6_thumb,"Warm"));
        arrayList.add(new com.velrania.maker.design.photo.editor.Model.Filtereffect(R.drawable.effect_7_thumb,"Vintage"));
        arrayList.add(new com.velrania.maker.design.photo.editor.Model.Filtereffect(R.drawable.effect_8_thumb,"Lomo"));
        arrayList.add(new com.velrania.maker.design.photo.editor.Model.Filtereffect(R.drawable.effect_9_thumb,"B&W"));
        arrayList.add(new com.velrania.maker.design.photo.editor.Model.Filtereffect(R.drawable.effect_10_thumb,"Cupcake"));
        arrayList.add(new com.velrania.maker.design.photo.editor.Model.Filtereffect(R.drawable.effect_11_thumb,"Apple"));
        arrayList.add(new com.velrania.maker.design.photo.editor.Model.Filtereffect(R.drawable.effect_12_thumb,"Natural"));
        arrayList.add(new com.velrania.maker.design.photo.editor.Model.Filtereffect(R.drawable.effect_13_thumb,"Cherry"));
        arrayList.add(new com.velrania.maker.design.photo.editor.Model.Filtereffect(R.drawable.effect_14_thumb,"Young"));
        arrayList.add(new com.velrania.maker.design.photo.editor.Model.Filtereffect(R.drawable.effect_15_thumb,"Time"));
        arrayList.add(new com.velrania.maker.design.photo.editor.Model.Filtereffect(R.drawable.effect_16_thumb,"Twilight"));
        arrayList.add(new com.velrania.maker.design.photo.editor.Model.Filtereffect(R.drawable.effect_17_thumb,"Inkwell"));
        arrayList.add(new com.velrania.maker.design.photo.editor.Model.Filtereffect(R.drawable.effect_18_thumb,"Soft"));
        arrayList.add(new com.velrania.maker.design.photo.editor.Model.Filtereffect(R.drawable.effect_19_thumb,"Forest"));
        arrayList.add(new com.velrania.maker.design.photo.editor.Model.Filtereffect(R.drawable.effect_20_thumb,"Sweet"));
        arrayList.add(new com.velrania.maker.design.photo.editor.Model.Filtereffect(R.drawable.effect_21_thumb,"Rise"));
        arrayList.add(new com.velrania.maker.design.photo.editor.Model.Filtereffect(R.drawable.effect_22_thumb,"Retro"));
        arrayList.add(new com.velrania.maker.design.photo.editor.Model.Filtereffect(R.drawable.effect_23_thumb,"Mellow"));
        arrayList.add(new com.velrania.maker.design.photo.editor.Model.Filtereffect(R.drawable.effect_24_thumb,"Elegance"));
        // Same Filtereffect model as the other rows, written with the imported short name instead
        // of the fully qualified one.
        arrayList.add(new Filtereffect(R.drawable.effect_25_thumb,"Nashville"));
        arrayList.add(new com.velrania.maker.design.photo.editor.Model.Filtereffect(R.drawable.effect_26_thumb,"Tropic"));
        // Returned list has exactly 26 entries, indexes 0 to 25, matching the non-default cases of
        // createEffectFilter.
        return arrayList;
    }

    // Index 0 is the unfiltered image; the others use an effect bitmap from the drawables
    public static GPUImageFilter createEffectFilter(int i, Activity activity) {
        // The lookup filter is created before the switch so each case only has to attach its
        // bitmap; cases 0 and default return without using it.
        GPUImageLookupFilter gPUImageLookupFilter = new GPUImageLookupFilter();
        // Index n from 1 to 25 decodes drawable effect_000(n+1), so index 4 decodes effect_00005,
        // which pairs with the "Morning" entry built from effect_5_thumb at position 4 of
        // getFilterEffects.
        switch (i) {
            case 0:
                return new GPUImageFilter();
            case 1:
                // Each call decodes a full bitmap from resources, so calling this for every list
                // entry decodes one bitmap per lookup filter built.
                gPUImageLookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_00002));
                return gPUImageLookupFilter;
            case 2:
                gPUImageLookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_00003));
                return gPUImageLookupFilter;
            case 3:
                gPUImageLookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_00004));
                return gPUImageLookupFilter;
            case 4:
                gPUImageLookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_00005));
                return gPUImageLookupFilter;
            case 5:
                gPUImageLookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_00006));
                return gPUImageLookupFilter;
            case 6:
                gPUImageLookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_00007));
                return gPUImageLookupFilter;
            case 7:
                gPUImageLookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_00008));
                return gPUImageLookupFilter;
            case 8:
                gPUImageLookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_00009));
                return gPUImageLookupFilter;
            case 9:
                gPUImageLookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_00010));
                return gPUImageLookupFilter;
            case 10:
                gPUImageLookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_00011));
                return gPUImageLookupFilter;
            case 11:
                gPUImageLookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_00012));
                return gPUImageLookupFilter;
            case 12:
                gPUImageLookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_00013));
                return gPUImageLookupFilter;
            case 13:
                gPUImageLookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_00014));
                return gPUImageLookupFilter;
            case 14:
                gPUImageLookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_00015));
                return gPUImageLookupFilter;
            case 15:
                gPUImageLookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_00016));
                return gPUImageLookupFilter;
            case 16:
                gPUImageLookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_00017));
                return gPUImageLookupFilter;
            case 17:
                gPUImageLookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_00018));
                return gPUImageLookupFilter;
            case 18:
                gPUImageLookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_00019));
                return gPUImageLookupFilter;
            case 19:
                gPUImageLookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_00020));
                return gPUImageLookupFilter;
            case 20:
                gPUImageLookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_00021));
                return gPUImageLookupFilter;
            case 21:
                gPUImageLookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_00022));
                return gPUImageLookupFilter;
            case 22:
                gPUImageLookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_00023));
                return gPUImageLookupFilter;
            case 23:
                gPUImageLookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_00024));
                return gPUImageLookupFilter;
            case 24:
                gPUImageLookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_00025));
                return gPUImageLookupFilter;
            case 25:
                gPUImageLookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_00026));
                return gPUImageLookupFilter;
            // Any index outside 0 to 25, such as -1 or 26, yields null, so a caller passing a
            // position from a longer list must check for null before applying the filter.
            default:
                return null;
        }
    }

    // network connections
    public static boolean isNetworkConnected(Context context) {
        // Reads the active network from the platform ConnectivityManager service obtained through
        // the given context.
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Returns false when no network is active (null info) and also when one exists but is not
        // yet connected.
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Copies all files of the "sticker" assets folder into a folder in internal storage
     */
    public static void copyStickerAssets(Context context) {
        // Target is <filesDir>/stickers; getStickerData and getStickerFilePaths later find this
        // folder by looking for a file name containing "stickers".
        File sticker_dir = new File(context.getFilesDir()+"", "stickers");
        // mkdir creates only this one level, which is enough because getFilesDir() already exists;
        // its boolean result is not checked, so a failure shows up later as an exception when
        // opening the output file.
        if (!sticker_dir.exists()) {
            sticker_dir.mkdir();
        }
        try {

            // Lists the entries of the "sticker" folder inside the APK assets; names come back
            // relative to that folder, which is why the open call below prefixes "sticker/".
            String[] sticker_files = context.getResources().getAssets().list("sticker");
            AssetManager assetManager = context.getAssets();
            // Copies every asset on each call; FileOutputStream truncates an existing file, so a
            // repeated call overwrites earlier copies rather than appending.
            for(int i=0; i<sticker_files.length; i++){
                InputStream in;
                OutputStream out;
                File newFile = new File(sticker_dir.getAbsolutePath(), sticker_files[i]);
                in = new BufferedInputStream((assetManager.open("sticker/" + sticker_files[i])), 8192);
                out = new FileOutputStream(newFile.getAbsolutePath());
                int read = -1;
                // Copy loop writes only the count actually read, so the last partial chunk, for
                // example 300 bytes of a 2348-byte file after two full 1024-byte reads, is written
                // without trailing garbage.
                byte[] buffer = new byte[1024];
                // read returns -1 only at end of stream, which ends the copy of the current file.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
                out.close();
                in.close();
            }
        }catch (Exception e) {
            // Any exception ends the whole loop, so files listed after the failing one are not
            // copied; the error is only logged and the method returns normally.
            e.printStackTrace();
        }
    }

    /**
     * Copies all files of the "3d" assets folder into the tattoo folder in internal storage
     */
    public static void copyTattooAssets(Context context) {
        // Target is <filesDir>/tattoo, the same folder copyDesignAssets writes to, so both asset
        // sets end up side by side for getTattooFilePaths and orderTattooCategories to scan.
        File sticker_dir = new File(context.getFilesDir()+"", "tattoo");
        if (!sticker_dir.exists()) {
            sticker_dir.mkdir();
        }
        try {

            // Source is the "3d" assets folder; each file keeps its asset name in the target
            // folder.
            String[] tattoo_files = context.getResources().getAssets().list("3d");
            AssetManager assetManager = context.getAssets();
            for(int i=0; i<tattoo_files.length; i++){
                InputStream in;
                OutputStream out;
                // A file with the same name as one copied by copyDesignAssets replaces it, so
                // whichever of the two copy methods runs last wins for shared names.
                File newFile = new File(sticker_dir.getAbsolutePath(), tattoo_files[i]);
                in = new BufferedInputStream((assetManager.open("3d/" + tattoo_files[i])), 8192);
                out = new FileOutputStream(newFile.getAbsolutePath());
                int read = -1;
                byte[] buffer = new byte[1024];
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
                out.close();
                in.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies all files of the "design" assets folder into the tattoo folder in internal storage
     */
    public static void copyDesignAssets(Context context) {
        // Writes into the same "tattoo" folder as copyTattooAssets rather than a folder of its
        // own.
        File sticker_dir = new File(context.getFilesDir()+"", "tattoo");
        if (!sticker_dir.exists()) {
            sticker_dir.mkdir();
        }
        try {

            // Source is the "design" assets folder; names are relative, hence the "design/" prefix
            // when opening each file.
            String[] tattoo_files = context.getResources().getAssets().list("design");
            AssetManager assetManager = context.getAssets();
            for(int i=0; i<tattoo_files.length; i++){
                InputStream in;
                OutputStream out;
                // Each output keeps the asset's own file name, so a name present in both "3d" and
                // "design" overwrites the earlier copy.
                File newFile = new File(sticker_dir.getAbsolutePath(), tattoo_files[i]);
                in = new BufferedInputStream((assetManager.open("design/" + tattoo_files[i])), 8192);
                out = new FileOutputStream(newFile.getAbsolutePath());
                int read = -1;
                byte[] buffer = new byte[1024];
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
                out.close();
                in.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the dark color palette preset
     */
    public static ArrayList<Integer> getDarkPaletteColors() {
        // Builds a fixed list of 31 colours parsed from hex strings; order is kept as written, and
        // Color.parseColor throws IllegalArgumentException on a malformed string.
        ArrayList<Integer> newPalette = new ArrayList<>();
        newPalette.add(Color.parseColor("#000000"));
        newPalette.add(Color.parseColor("#111111"));
        newPalette.add(Color.parseColor("#303030"));
        newPalette.add(Color.parseColor("#141a29"));
        newPalette.add(Color.parseColor("#211429"));
        newPalette.add(Color.parseColor("#381c32"));
        newPalette.add(Color.parseColor("#040c0e"));
        newPalette.add(Color.parseColor("#132226"));
        newPalette.add(Color.parseColor("#261313"));
        newPalette.add(Color.parseColor("#262113"));
        newPalette.add(Color.parseColor("#242613"));
        newPalette.add(Color.parseColor("#162613"));
        newPalette.add(Color.parseColor("#401515"));
        newPalette.add(Color.parseColor("#402a15"));
        newPalette.add(Color.parseColor("#3e4015"));
        newPalette.add(Color.parseColor("#1c4015"));
        newPalette.add(Color.parseColor("#15403d"));
        newPalette.add(Color.parseColor("#181540"));
        newPalette.add(Color.parseColor("#331540"));
        newPalette.add(Color.parseColor("#40152f"));
        newPalette.add(Color.parseColor("#9a2a2a"));
        newPalette.add(Color.parseColor("#9a4a2a"));
        newPalette.add(Color.parseColor("#9a992a"));
        newPalette.add(Color.parseColor("#7e9a2a"));
        newPalette.add(Color.parseColor("#2a999a"));
        newPalette.add(Color.parseColor("#2a479a"));
        newPalette.add(Color.parseColor("#572a9a"));
        newPalette.add(Color.parseColor("#9a992a"));
        newPalette.add(Color.parseColor("#892a9a"));
        newPalette.add(Color.parseColor("#9a2a74"));
        newPalette.add(Color.parseColor("#9a2a52"));
        return newPalette;
    }

    /**
     * Provides a list of StickerData objects, which is built from file paths in internal storage
     */
    public static ArrayList<StickerData> getStickerData(Context context) {
        // Collects every sticker file under the first files-directory entry whose name contains
        // "stickers", as filled by copyStickerAssets.
        ArrayList<StickerData> stickers = new ArrayList<>();
        try
        {
            // fileList() returns only the names of top-level entries in the app's files directory,
            // which is why a File is rebuilt from getFilesDir() below.
            String[] list = context.fileList();
            for(int i=0; i<list.length; i++)
            {
                // Substring match, so any entry whose name includes "stickers" qualifies; only the
                // first match in fileList() order is used.
                if(list[i].contains("stickers")) {
                    File f = new File(context.getFilesDir(), list[i]);
                    if(f.isDirectory()) {
                        File[] files = f.listFiles();
                        for (int j=0; j<files.length; j++) {
                            // One level of nesting is flattened: a subfolder contributes each of
                            // its entries, while plain files are added directly.
                            if (files[j].isDirectory()) {
                                File fi[] = files[j].listFiles();
                                for (int k = 0; k<fi.length; k++) {
                                    // Entries of a subfolder are added without checking whether
                                    // they are themselves folders, so a deeper folder appears as a
                                    // path of its own.
                                    stickers.add(new StickerData(fi[k].getAbsolutePath(), false));
                                }
                            }
                            else {
                                // Every StickerData is created with the flag false.
                                stickers.add(new StickerData(files[j].getAbsolutePath(), false));
                            }
                        }
                    }
                    // Stops after the first matching entry even when it is not a directory, in
                    // which case the result stays empty.
                    break;
                }
            }
        }
        catch (Exception e)
        {}
        // Because the catch above is empty, a failure such as listFiles returning null leaves the
        // list with whatever was added before it, possibly empty.
        return stickers;
    }

    /**
     * Holds the MATERIALUI color palette
     */
    public static ArrayList<Integer> getMaterialColors() {
        // Builds a fixed list of 177 colours parsed from hex strings, with the first two entries
        // before the hue groups; order is kept as written.
        ArrayList<Integer> newPalette = new ArrayList<>();
        newPalette.add(Color.parseColor("#ffffff"));
        newPalette.add(Color.parseColor("#000000"));
        newPalette.add(Color.parseColor("#ef9a9a"));
        newPalette.add(Color.parseColor("#e57373"));
        newPalette.add(Color.parseColor("#ef5350"));
        newPalette.add(Color.parseColor("#f44336"));
        newPalette.add(Color.parseColor("#e53935"));
        newPalette.add(Color.parseColor("#d32f2f"));
        newPalette.add(Color.parseColor("#c62828"));
        newPalette.add(Color.parseColor("#b71c1c"));
        newPalette.add(Color.parseColor("#ff8a80"));
        newPalette.add(Color.parseColor("#ff5252"));
        newPalette.add(Color.parseColor("#ff1744"));
        newPalette.add(Color.parseColor("#f48fb1"));
        newPalette.add(Color.parseColor("#f06292"));
        newPalette.add(Color.parseColor("#ec407a"));
        newPalette.add(Color.parseColor("#e91e63"));
        newPalette.add(Color.parseColor("#d81b60"));
        newPalette.add(Color.parseColor("#c2185b"));
        newPalette.add(Color.parseColor("#ad1457"));
        newPalette.add(Color.parseColor("#880e4f"));
        newPalette.add(Color.parseColor("#ff80ab"));
        newPalette.add(Color.parseColor("#ff4081"));
        newPalette.add(Color.parseColor("#f50057"));
        newPalette.add(Color.parseColor("#ba68c8"));
        newPalette.add(Color.parseColor("#ab47bc"));
        newPalette.add(Color.parseColor("#9c27b0"));
        newPalette.add(Color.parseColor("#8e24aa"));
        newPalette.add(Color.parseColor("#7b1fa2"));
        newPalette.add(Color.parseColor("#6a1b9a"));
        newPalette.add(Color.parseColor("#4a148c"));
        newPalette.add(Color.parseColor("#ea80fc"));
        newPalette.add(Color.parseColor("#e040fb"));
        newPalette.add(Color.parseColor("#d500f9"));
        newPalette.add(Color.parseColor("#9575cd"));
        newPalette.add(Color.parseColor("#7e57c2"));
        newPalette.add(Color.parseColor("#673ab7"));
        newPalette.add(Color.parseColor("#5e35b1"));
        newPalette.add(Color.parseColor("#512da8"));
        newPalette.add(Color.parseColor("#4527a0"));
        newPalette.add(Color.parseColor("#311b92"));
        newPalette.add(Color.parseColor("#b388ff"));
        newPalette.add(Color.parseColor("#7c4dff"));
        newPalette.add(Color.parseColor("#651fff"));
        newPalette.add(Color.parseColor("#7986cb"));
        newPalette.add(Color.parseColor("#5c6bc0"));
        newPalette.add(Color.parseColor("#3f51b5"));
        newPalette.add(Color.parseColor("#3949ab"));
        newPalette.add(Color.parseColor("#303f9f"));
        newPalette.add(Color.parseColor("#283593"));
        newPalette.add(Color.parseColor("#1a237e"));
        newPalette.add(Color.parseColor("#8c9eff"));
        newPalette.add(Color.parseColor("#536dfe"));
        newPalette.add(Color.parseColor("#3d5afe"));
        newPalette.add(Color.parseColor("#64b5f6"));
        newPalette.add(Color.parseColor("#42a5f5"));
        newPalette.add(Color.parseColor("#2196f3"));
        newPalette.add(Color.parseColor("#1e88e5"));
        newPalette.add(Color.parseColor("#1976d2"));
        newPalette.add(Color.parseColor("#1565c0"));
        newPalette.add(Color.parseColor("#82b1ff"));
        newPalette.add(Color.parseColor("#448aff"));
        newPalette.add(Color.parseColor("#2979ff"));
        newPalette.add(Color.parseColor("#4fc3f7"));
        newPalette.add(Color.parseColor("#29b6f6"));
        newPalette.add(Color.parseColor("#03a9f4"));
        newPalette.add(Color.parseColor("#039be5"));
        newPalette.add(Color.parseColor("#0288d1"));
        newPalette.add(Color.parseColor("#0277bd"));
        newPalette.add(Color.parseColor("#01579b"));
        newPalette.add(Color.parseColor("#80d8ff"));
        newPalette.add(Color.parseColor("#40c4ff"));
        newPalette.add(Color.parseColor("#00b0ff"));
        newPalette.add(Color.parseColor("#4dd0e1"));
        newPalette.add(Color.parseColor("#26c6da"));
        newPalette.add(Color.parseColor("#00bcd4"));
        newPalette.add(Color.parseColor("#00acc1"));
        newPalette.add(Color.parseColor("#0097a7"));
        newPalette.add(Color.parseColor("#00838f"));
        newPalette.add(Color.parseColor("#006064"));
        newPalette.add(Color.parseColor("#84ffff"));
        newPalette.add(Color.parseColor("#18ffff"));
        newPalette.add(Color.parseColor("#00e5ff"));
        newPalette.add(Color.parseColor("#4db6ac"));
        newPalette.add(Color.parseColor("#26a69a"));
        newPalette.add(Color.parseColor("#009688"));
        newPalette.add(Color.parseColor("#00897b"));
        newPalette.add(Color.parseColor("#00796b"));
        newPalette.add(Color.parseColor("#00695c"));
        newPalette.add(Color.parseColor("#64ffda"));
        newPalette.add(Color.parseColor("#1de9b6"));
        newPalette.add(Color.parseColor("#81c784"));
        newPalette.add(Color.parseColor("#66bb6a"));
        newPalette.add(Color.parseColor("#4caf50"));
        newPalette.add(Color.parseColor("#43a047"));
        newPalette.add(Color.parseColor("#388e3c"));
        newPalette.add(Color.parseColor("#2e7d32"));
        newPalette.add(Color.parseColor("#69f0ae"));
        newPalette.add(Color.parseColor("#00e676"));
        newPalette.add(Color.parseColor("#aed581"));
        newPalette.add(Color.parseColor("#9ccc65"));
        newPalette.add(Color.parseColor("#8bc34a"));
        newPalette.add(Color.parseColor("#7cb342"));
        newPalette.add(Color.parseColor("#689f38"));
        newPalette.add(Color.parseColor("#558b2f"));
        newPalette.add(Color.parseColor("#ccff90"));
        newPalette.add(Color.parseColor("#b2ff59"));
        newPalette.add(Color.parseColor("#76ff03"));
        newPalette.add(Color.parseColor("#dce775"));
        newPalette.add(Color.parseColor("#d4e157"));
        newPalette.add(Color.parseColor("#cddc39"));
        newPalette.add(Color.parseColor("#c0ca33"));
        newPalette.add(Color.parseColor("#afb42b"));
        newPalette.add(Color.parseColor("#9e9d24"));
        newPalette.add(Color.parseColor("#f4ff81"));
        newPalette.add(Color.parseColor("#eeff41"));
        newPalette.add(Color.parseColor("#c6ff00"));
        newPalette.add(Color.parseColor("#ffee58"));
        newPalette.add(Color.parseColor("#ffeb3b"));
        newPalette.add(Color.parseColor("#fdd835"));
        newPalette.add(Color.parseColor("#fbc02d"));
        newPalette.add(Color.parseColor("#f9a825"));
        newPalette.add(Color.parseColor("#f57f17"));
        newPalette.add(Color.parseColor("#ffff8d"));
        newPalette.add(Color.parseColor("#ffff00"));
        newPalette.add(Color.parseColor("#ffea00"));
        newPalette.add(Color.parseColor("#ffe082"));
        newPalette.add(Color.parseColor("#ffd54f"));
        newPalette.add(Color.parseColor("#ffca28"));
        newPalette.add(Color.parseColor("#ffc107"));
        newPalette.add(Color.parseColor("#ffb300"));
        newPalette.add(Color.parseColor("#ffa000"));
        newPalette.add(Color.parseColor("#ff8f00"));
        newPalette.add(Color.parseColor("#ff6f00"));
        newPalette.add(Color.parseColor("#ffe57f"));
        newPalette.add(Color.parseColor("#ffd740"));
        newPalette.add(Color.parseColor("#ffc400"));
        newPalette.add(Color.parseColor("#ffcc80"));
        newPalette.add(Color.parseColor("#ffb74d"));
        newPalette.add(Color.parseColor("#ffa726"));
        newPalette.add(Color.parseColor("#ff9800"));
        newPalette.add(Color.parseColor("#fb8c00"));
        newPalette.add(Color.parseColor("#f57c00"));
        newPalette.add(Color.parseColor("#ef6c00"));
        newPalette.add(Color.parseColor("#e65100"));
        newPalette.add(Color.parseColor("#ffd180"));
        newPalette.add(Color.parseColor("#ffab40"));
        newPalette.add(Color.parseColor("#ff9100"));
        newPalette.add(Color.parseColor("#ffab91"));
        newPalette.add(Color.parseColor("#ff8a65"));
        newPalette.add(Color.parseColor("#ff7043"));
        newPalette.add(Color.parseColor("#ff5722"));
        newPalette.add(Color.parseColor("#f4511e"));
        newPalette.add(Color.parseColor("#e64a19"));
        newPalette.add(Color.parseColor("#d84315"));
        newPalette.add(Color.parseColor("#bf360c"));
        newPalette.add(Color.parseColor("#ff9e80"));
        newPalette.add(Color.parseColor("#ff6e40"));
        newPalette.add(Color.parseColor("#ff3d00"));
        newPalette.add(Color.parseColor("#a1887f"));
        newPalette.add(Color.parseColor("#8d6e63"));
        newPalette.add(Color.parseColor("#795548"));
        newPalette.add(Color.parseColor("#6d4c41"));
        newPalette.add(Color.parseColor("#5d4037"));
        newPalette.add(Color.parseColor("#4e342e"));
        newPalette.add(Color.parseColor("#bdbdbd"));
        newPalette.add(Color.parseColor("#9e9e9e"));
        newPalette.add(Color.parseColor("#757575"));
        newPalette.add(Color.parseColor("#616161"));
        newPalette.add(Color.parseColor("#424242"));
        newPalette.add(Color.parseColor("#90a4ae"));
        newPalette.add(Color.parseColor("#78909c"));
        newPalette.add(Color.parseColor("#607d8b"));
        newPalette.add(Color.parseColor("#546e7a"));
        newPalette.add(Color.parseColor("#455a64"));
        newPalette.add(Color.parseColor("#37474f"));
        newPalette.add(Color.parseColor("#263238"));
        return newPalette;
    }

    /**
     * Builds the 13 tattoo categories, each an icon drawable with a lowercase name;
     * getTattooNameIdModels lists the same 13 names in the same order.
     */
    public static ArrayList<Tattoo> getTattooTypes() {
        ArrayList<Tattoo> tattooCategories = new ArrayList<Tattoo>();
        tattooCategories.add(new com.velrania.maker.design.photo.editor.Model.Tattoo(R.drawable.ic_s_3d, "3d"));
        tattooCategories.add(new com.velrania.maker.design.photo.editor.Model.Tattoo(R.drawable.ic_s_animal, "animal"));
        tattooCategories.add(new com.velrania.maker.design.photo.editor.Model.Tattoo(R.drawable.ic_s_butterfly, "butterfly"));
        tattooCategories.add(new com.velrania.maker.design.photo.editor.Model.Tattoo(R.drawable.ic_s_colorful, "colorful"));
        tattooCategories.add(new com.velrania.maker.design.photo.editor.Model.Tattoo(R.drawable.ic_s_cross, "cross"));
        tattooCategories.add(new com.velrania.maker.design.photo.editor.Model.Tattoo(R.drawable.ic_s_design, "design"));
        tattooCategories.add(new com.velrania.maker.design.photo.editor.Model.Tattoo(R.drawable.ic_s_dragon, "dragon"));
        tattooCategories.add(new com.velrania.maker.design.photo.editor.Model.Tattoo(R.drawable.ic_s_feather, "feather"));
        tattooCategories.add(new com.velrania.maker.design.photo.editor.Model.Tattoo(R.drawable.ic_s_flower, "flower"));
        tattooCategories.add(new com.velrania.maker.design.photo.editor.Model.Tattoo(R.drawable.ic_s_hand, "hand"));
        tattooCategories.add(new com.velrania.maker.design.photo.editor.Model.Tattoo(R.drawable.ic_s_love, "love"));
        tattooCategories.add(new com.velrania.maker.design.photo.editor.Model.Tattoo(R.drawable.ic_s_pirate, "pirate"));
        tattooCategories.add(new com.velrania.maker.design.photo.editor.Model.Tattoo(R.drawable.ic_s_skull, "skull"));
        return tattooCategories;
    }

    /**
     * Returns absolute paths of files in the first "tattoo" entry of the files directory whose
     * names contain the given text.
     */
    public static ArrayList<String> getTattooFilePaths(String name, Context context) {
        ArrayList<String> tattoos = new ArrayList<>();
        try
        {
            // Top-level names only; the folder created by copyTattooAssets and copyDesignAssets is
            // found by name match below.
            String[] list = context.fileList();
            for(String fileName : list)
            {
                // Substring match, so the first entry whose name includes "tattoo" is the one
                // scanned.
                if(fileName.contains("tattoo")) {
                    File f = new File(context.getFilesDir(), fileName);
                    if(f.isDirectory()) {
                        File[] files = f.listFiles();
                        for (File file : files) {
                            if (file.isDirectory()) {
                                File[] fi = file.listFiles();
                                for (File value : fi) {
                                    // Files inside a subfolder are filtered by the same substring
                                    // test as top-level files.
                                    if (value.getName().contains(name)) {
                                        tattoos.add(value.getAbsolutePath());
                                    }
                                }
                            }
                            else {
                                // contains is a plain substring test, so name "3d" matches
                                // "3d_1.png" but also any file with "3d" anywhere in its name, and
                                // an empty name matches every file.
                                if (file.getName().contains(name)) {
                                    tattoos.add(file.getAbsolutePath());
                                }
                            }
                        }
                    }
                    // Only the first matching entry is scanned, whether or not it is a directory.
                    break;
                }
            }
        }
        catch (Exception e)
        {}

        // The empty catch means a failure returns the paths gathered so far instead of throwing.
        return tattoos;
    }

    /**
     * Provides the file paths of the stickers in internal storage
     */
    public static ArrayList<String> getStickerFilePaths(Context context) {
        // Lists the direct children of the first "stickers" entry without descending, so
        // subfolders come back as paths alongside files, unlike getStickerData.
        ArrayList<String> stickers = new ArrayList<>();
        try
        {
            String[] list = context.fileList();
            for(String value : list)
            {
                // First entry whose name contains "stickers" is used, as in getStickerData.
                if(value.contains("stickers")) {
                    File f = new File(context.getFilesDir(), value);
                    if(f.isDirectory()) {
                        File[] files = f.listFiles();
                        // listFiles order is not defined by the platform, so the path order can
                        // differ between devices.
                        for (File file : files) {
                            stickers.add(file.getAbsolutePath());
                        }
                    }
                    // Stops after the first match; a non-directory match leaves the list empty.
                    break;
                }
            }
        }
        catch (Exception e)
        {}
        return stickers;
    }

    // Moves the categories found in the tattoo folder to the front of the tag list, after its first entry
    public static ArrayList<String> orderTattooCategories(Context context, boolean isLast) {
        // When isLast is false the shared list is returned untouched.
        if (isLast) {
            ArrayList<String> updateList = new ArrayList<>();
            // "design" sits at index 0 of updateList so that the move loop, which starts at index
            // 1, never moves it, and so a "design_" file prefix is not added twice.
            updateList.add("design");
            String[] list = context.fileList();
            for (String value : list) {
                // Only the first files-directory entry whose name contains "tattoo" is scanned.
                if (value.contains("tattoo")) {
                    File f = new File(context.getFilesDir(), value);
                    if (f.isDirectory()) {
                        File[] files = f.listFiles();
                        for (File file : files) {
                            // The category is the text before the first underscore, so
                            // "skull_04.png" gives "skull"; a name with no underscore yields the
                            // whole file name.
                            String[] split = file.getName().split("_");
                            // Each prefix is kept once, in the order listFiles returns the files.
                            if (!updateList.contains(split[0])) {
                                updateList.add(split[0]);
                            }
                        }
                    }
                    break;
                }
            }
            // Moves the i-th prefix to position i of tagList; with tagList [design, animal, skull,
            // 3d] and prefixes [design, 3d, skull], step 1 gives [design, 3d, animal, skull] and
            // step 2 gives [design, 3d, skull, animal].
            for(int i = 1; i<updateList.size(); i++) {
                // Requires each prefix to already be in tagList: indexOf returns -1 for a missing
                // one, remove(-1) then throws IndexOutOfBoundsException, and nothing here catches
                // it.
                MainActivity.tagList.add(i, MainActivity.tagList.remove(MainActivity.tagList.indexOf(updateList.get(i))));
            }
        }
        // Returns the same static list object that was rearranged, so every other holder of
        // MainActivity.tagList sees the new order.
        return MainActivity.tagList;
    }

    /**
     * Builds the 13 tattoo categories with both an icon and a banner drawable, in the same name
     * order as getTattooTypes.
     */
    public static ArrayList<NameIDModel> getTattooNameIdModels() {
        ArrayList<com.velrania.maker.design.photo.editor.Model.NameIDModel> tattooCategories = new ArrayList<NameIDModel>();
        // Arguments are the icon drawable, the banner drawable, then the category name, which is
        // the same lowercase text used in getTattooTypes.
        tattooCategories.add(new NameIDModel(R.drawable.ic_s_3d,R.drawable.threed_banner, "3d"));
        tattooCategories.add(new NameIDModel(R.drawable.ic_s_animal,R.drawable.animal_banner, "animal"));
        tattooCategories.add(new NameIDModel(R.drawable.ic_s_butterfly,R.drawable.butterfly_banner, "butterfly"));
        tattooCategories.add(new NameIDModel(R.drawable.ic_s_colorful,R.drawable.colorful_banner, "colorful"));
        tattooCategories.add(new NameIDModel(R.drawable.ic_s_cross,R.drawable.cross_banner, "cross"));
        tattooCategories.add(new NameIDModel(R.drawable.ic_s_design,R.drawable.design_banner, "design"));
        tattooCategories.add(new NameIDModel(R.drawable.ic_s_dragon,R.drawable.dragon_banner, "dragon"));
        tattooCategories.add(new NameIDModel(R.drawable.ic_s_feather,R.drawable.feather_banner, "feather"));
        tattooCategories.add(new NameIDModel(R.drawable.ic_s_flower,R.drawable.flower_banner, "flower"));
        tattooCategories.add(new NameIDModel(R.drawable.ic_s_hand,R.drawable.hand_banner, "hand"));
        tattooCategories.add(new NameIDModel(R.drawable.ic_s_love,R.drawable.love_banner, "love"));
        tattooCategories.add(new NameIDModel(R.drawable.ic_s_pirate,R.drawable.pirate_banner, "pirate"));
        tattooCategories.add(new NameIDModel(R.drawable.ic_s_skull,R.drawable.skull_banner, "skull"));
        return tattooCategories;
    }
}

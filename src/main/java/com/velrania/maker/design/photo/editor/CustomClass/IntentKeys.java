/*
 * Shared string names for a tattoo folder, a tattoo list file and a library image folder.
 */
package com.velrania.maker.design.photo.editor.CustomClass;

public class IntentKeys {
    public static String tatooFolder = "tatoo";
    public static String tattooListFile = "tattoolist";
    public static String libraryImageFolder = "librarytattooimg";
}

package com.velrania.maker.design.photo.editor.scrollgalleryview;

/**
 * One entry of a ScrollGalleryView: its page and its thumbnail are both drawn by the loader.
 */
public class GalleryItem {

    private final GalleryImageLoader loader;

    private GalleryItem(GalleryImageLoader loader) {
        this.loader = loader;
    }

    public static GalleryItem fromLoader(GalleryImageLoader loader) {
        return new GalleryItem(loader);
    }

    public GalleryImageLoader getLoader() {
        return loader;
    }
}

package com.velrania.maker.design.photo.editor.scrollgalleryview;

import android.content.Context;
import android.widget.ImageView;

/**
 * Fills a gallery page or a thumbnail with one item's image, and reports when it is done.
 */
public interface GalleryImageLoader {

    void loadMedia(Context context, ImageView imageView, LoadCallback callback);

    void loadThumbnail(Context context, ImageView thumbnailView, LoadCallback callback);

    interface LoadCallback {
        void onLoaded();
    }
}

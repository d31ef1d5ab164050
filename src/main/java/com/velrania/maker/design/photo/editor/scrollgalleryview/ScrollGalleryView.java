/*
 * Builds a vertical layout in code: a ViewPager that takes the spare height, over a horizontal
 * strip of square thumbnails, both filled from one items list. addItems appends to that list, adds
 * a thumbnail for each item, then notifies the pager adapter, which creates page ImageViews on
 * demand and has each item's loader draw them. setThumbnailSize and setZoomEnabled only affect
 * thumbnails and pages created after they are called, so they belong before addItems.
 */
package com.velrania.maker.design.photo.editor.scrollgalleryview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of full-size images above a scrolling strip of thumbnails. Tapping a thumbnail shows its
 * page; with zoom enabled a page's image can be pinched to zoom.
 */
public class ScrollGalleryView extends LinearLayout {

    /**
     * Upper zoom limit, as a multiple of the fitted size.
     */
    private static final float MAX_ZOOM = 4f;

    /**
     * Drives both the page count and the thumbnail positions; items are only ever appended.
     */
    private final List<GalleryItem> items = new ArrayList<>();
    private final ViewPager viewPager;
    private final LinearLayout thumbnailContainer;
    private final PagerAdapter pagerAdapter;
    /**
     * Thumbnail edge in pixels, 100 by default.
     */
    private int thumbnailSize = 100;
    private boolean zoomEnabled;

    public ScrollGalleryView(Context context) {
        this(context, null);
    }

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        viewPager = new ViewPager(context);
        // Height 0 with weight 1 gives the pager all the height the thumbnail strip leaves.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        HorizontalScrollView thumbnailScroll = new HorizontalScrollView(context);
        thumbnailContainer = new LinearLayout(context);
        thumbnailContainer.setOrientation(HORIZONTAL);
        thumbnailScroll.addView(thumbnailContainer);
        addView(thumbnailScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (zoomEnabled) {
                    // Checked for each page when it is created.
                    enableZoom(imageView);
                }
                // The load callback is empty, so nothing runs when loading finishes.
                items.get(position).getLoader().loadMedia(getContext(), imageView, new GalleryImageLoader.LoadCallback() {
                    @Override
                    public void onLoaded() {
                    }
                });
                // The view is added to the container before it is returned, as PagerAdapter
                // expects.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        viewPager.setAdapter(pagerAdapter);
    }

    public void setThumbnailSize(int thumbnailSize) {
        this.thumbnailSize = thumbnailSize;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        // Pages are plain image views, so no fragment manager is needed to host them.
    }

    public void addItems(List<GalleryItem> newItems) {
        for (GalleryItem item : newItems) {
            // The position is read before the add, so the first new item in a gallery that holds 2
            // items gets position 2, its index in items.
            addThumbnail(item, items.size());
            items.add(item);
        }
        // Makes the pager read the new count.
        pagerAdapter.notifyDataSetChanged();
    }

    public void setCurrentItem(int position) {
        // Jumps with no scroll animation.
        viewPager.setCurrentItem(position, false);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    private void addThumbnail(GalleryItem item, final int position) {
        ImageView thumbnailView = new ImageView(getContext());
        thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnailView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the thumbnail is created; this uses the ViewPager
                // overload without the smooth-scroll flag, unlike setCurrentItem on this class.
                viewPager.setCurrentItem(position);
            }
        });
        // These LayoutParams are LinearLayout.LayoutParams, matching the horizontal container.
        thumbnailContainer.addView(thumbnailView, new LayoutParams(thumbnailSize, thumbnailSize));
        item.getLoader().loadThumbnail(getContext(), thumbnailView, new GalleryImageLoader.LoadCallback() {
            @Override
            public void onLoaded() {
            }
        });
    }

    // Pinching scales the image's matrix about the fingers, between its fitted size and MAX_ZOOM
    // times that; back at the fitted size the image is centred again.
    private void enableZoom(final ImageView imageView) {
        final Matrix matrix = new Matrix();
        // One-element array so the anonymous listener can update the zoom level, which is kept
        // relative to the fitted size.
        final float[] zoom = {1f};
        final ScaleGestureDetector detector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps each step so the total stays between 1 and MAX_ZOOM: at zoom 3 a pinch
                // factor of 2 is cut to 4/3, ending at 4.
                float factor = Math.max(1f / zoom[0], Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom[0]));
                if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
                    // On the first step the matrix starts from the one FIT_CENTER produced, so
                    // zooming continues from what was shown.
                    matrix.set(imageView.getImageMatrix());
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                }
                zoom[0] *= factor;
                // Reaching the lower bound abandons the matrix and returns to FIT_CENTER, which
                // centres the image again.
                if (zoom[0] <= 1f) {
                    zoom[0] = 1f;
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    // Scales about the pinch focus, so the point under the fingers stays in place.
                    matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    imageView.setImageMatrix(matrix);
                }
                return true;
            }
        });
        imageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Two fingers on the image belong to the zoom, not to the pager's swipe.
                if (event.getPointerCount() > 1) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return detector.onTouchEvent(event);
            }
        });
    }
}

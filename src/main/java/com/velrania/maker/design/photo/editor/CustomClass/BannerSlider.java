/*
 * Each setter feeds setupAdapter, which rebuilds the adapter and indicator and moves the pager to
 * the first real banner. Page callbacks keep the indicator in step and leave a wrap page once a
 * scroll settles. setInterval and onAttachedToWindow arm the handler timer, and detach cancels it;
 * each tick calls nextSlide and reposts itself. The view's context must be a FragmentActivity,
 * because setupAdapter casts it to get the fragment manager.
 */
package com.velrania.maker.design.photo.editor.CustomClass;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.velrania.maker.design.photo.editor.gallery.BannerItem;
import com.velrania.maker.design.photo.editor.listener.BannerActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the banners through ImagePagerAdapter, marks the current one with a PageIndicator and
 * moves on by itself every interval. With looping on, the adapter adds a wrap page at each end,
 * and landing on one jumps to the real banner it repeats.
 */
public class BannerSlider extends FrameLayout {
    private CustomViewPager1 viewPager;
    private PageIndicator pageIndicator;
    /**
     * Starts empty, so nextSlide and setOnBannerClickListener work before setBanners; setBanners
     * keeps the caller's list itself, not a copy.
     */
    private List<BannerItem> banners = new ArrayList<>();
    private BannerActionListener actionListener;
    /**
     * Read by every page-to-banner mapping; setLoopSlides rebuilds the adapter so the pages match
     * the new setting.
     */
    private boolean loopSlides;
    /**
     * Auto-advance delay in milliseconds, as passed to postDelayed; zero or less turns the timer
     * off.
     */
    private int interval;
    /**
     * Bound to the main looper, so ticks run on the UI thread, where the pager may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            nextSlide();
            // Reposting only while the interval is positive lets a zero interval end the loop.
            if (interval > 0) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public BannerSlider(Context context) {
        this(context, null);
    }

    public BannerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CustomViewPager1(context, null);
        viewPager.setId(View.generateViewId());
        viewPager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(viewPager);
        // 8 dp in pixels, for example 8 * 2.0 = 16 px at density 2.
        int dotSize = (int) (8 * getResources().getDisplayMetrics().density);
        // Both drawables null: type 0 gives the DefaultIndicator dots.
        pageIndicator = new PageIndicator(context, null, null, 0, dotSize, true);
        // Added after the pager, so the indicator is drawn on top of it.
        addView(pageIndicator);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Mapping through toBannerIndex makes a wrap page light the dot of the banner it
                // repeats.
                pageIndicator.selectIndicator(toBannerIndex(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Waiting for IDLE lets the scroll onto a wrap page finish before the unanimated
                // jump replaces it.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    jumpFromWrapPage();
                }
            }
        });
    }

    public void setBanners(List<BannerItem> banners) {
        this.banners = banners;
        for (int i = 0; i < banners.size(); i++) {
            // setPosition returns the item, so the chained call sets the current listener on the
            // same banner.
            banners.get(i).setPosition(i).setActionListener(actionListener);
        }
        // Rebuilding also puts the pager back on the first banner.
        setupAdapter();
    }

    public void setLoopSlides(boolean loopSlides) {
        this.loopSlides = loopSlides;
        // Rebuilt because the pages and the starting page depend on looping.
        setupAdapter();
    }

    public void setInterval(int interval) {
        this.interval = interval;
        // Removing the pending tick first keeps at most one queued, so repeated calls do not speed
        // up the slides.
        handler.removeCallbacks(slideRunnable);
        if (interval > 0) {
            handler.postDelayed(slideRunnable, interval);
        }
    }

    public void setOnBannerClickListener(BannerActionListener listener) {
        // Stored so that banners passed later to setBanners also receive it.
        this.actionListener = listener;
        for (BannerItem banner : banners) {
            banner.setActionListener(listener);
        }
    }

    private void setupAdapter() {
        FragmentActivity activity = (FragmentActivity) getContext();
        viewPager.setAdapter(new ImagePagerAdapter(activity.getSupportFragmentManager(), loopSlides, banners));
        pageIndicator.setSlides(banners.size());
        // With looping, page 0 is a wrap page, so the first real banner is page 1; with no
        // banners, page 0 is used.
        viewPager.setCurrentItem(loopSlides && !banners.isEmpty() ? 1 : 0, false);
        // Set directly, because onPageSelected may not fire when the pager is already on that
        // page.
        pageIndicator.selectIndicator(0);
    }

    /**
     * Page to banner index: with looping, page 0 repeats the last banner and page size+1 the first.
     */
    private int toBannerIndex(int position) {
        if (!loopSlides) {
            return position;
        }
        if (position == 0) {
            return banners.size() - 1;
        }
        if (position == banners.size() + 1) {
            return 0;
        }
        // Example with 3 banners and looping: pages 0 to 4 map to banners 2, 0, 1, 2, 0.
        return position - 1;
    }

    private void jumpFromWrapPage() {
        int position = viewPager.getCurrentItem();
        // Example with 3 banners: page 0 jumps to page 3 (banner 2) and page 4 jumps to page 1
        // (banner 0), with no animation.
        if (loopSlides && (position == 0 || position == banners.size() + 1)) {
            viewPager.setCurrentItem(toBannerIndex(position) + 1, false);
        }
    }

    private void nextSlide() {
        if (banners.isEmpty()) {
            return;
        }
        // A wrap page left by an unfinished scroll is swapped for its banner first.
        jumpFromWrapPage();
        int position = viewPager.getCurrentItem();
        if (loopSlides) {
            // From the last banner this moves onto the trailing wrap page, which the IDLE callback
            // or the next tick turns into the first banner.
            viewPager.setCurrentItem(position + 1, true);
        } else {
            // Without looping it wraps from the last banner to the first; with 3 banners, page 2
            // goes to page 0.
            viewPager.setCurrentItem(position + 1 < banners.size() ? position + 1 : 0, true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-arms the timer with the stored interval, because detaching removed the pending tick.
        setInterval(interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled so no tick runs while the view is off screen and the queued runnable no longer
        // holds the view.
        handler.removeCallbacks(slideRunnable);
        super.onDetachedFromWindow();
    }
}

/*
 * Shows one banner as a full-size image inside a fragment. newInstance stores the BannerItem in
 * the argument bundle under "banner", and onCreate reads it back. onCreateView then builds an
 * AspectRatioImageView, loads the image through Picasso from a resource id or a URL depending on
 * the concrete subclass, and attaches the item's touch and click listeners. Create the fragment
 * with newInstance so that getArguments is set when onCreate dereferences it.
 */
package com.velrania.maker.design.photo.editor.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.velrania.maker.design.photo.editor.CustomClass.AspectRatioImageView;
import com.velrania.maker.design.photo.editor.listener.BannerActionListener;

public class BannerFragment extends Fragment {

    /**
     * Item restored from the arguments in onCreate; onCreateView throws if it is still null.
     */
    private BannerItem banner;

    /**
     * Passes the item through the argument bundle so the framework can restore it when it
     * recreates the fragment, which requires the item to be Parcelable under its concrete type.
     */
    public static BannerFragment newInstance(BannerItem bannerItem) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("banner", bannerItem);
        BannerFragment bannerHelper = new BannerFragment();
        bannerHelper.setArguments(bundle);
        return bannerHelper;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reads back the parcelable stored by newInstance; a fragment created with no arguments
        // fails here with a NullPointerException.
        this.banner = (BannerItem) getArguments().getParcelable("banner");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (this.banner != null) {
            AspectRatioImageView aspectRatioImageView = new AspectRatioImageView(getContext());
            aspectRatioImageView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            aspectRatioImageView.setAdjustViewBounds(true);
            aspectRatioImageView.setScaleType(this.banner.getScaleType());
            // The subclass picks the load source: a ResourceBanner loads its drawable resource id,
            // and every other item is cast to UrlBanner.
            if (this.banner instanceof ResourceBanner) {
                Picasso picasso = Picasso.get();
                int resourceId = ((ResourceBanner) this.banner).getResourceId();
                RequestCreator request = picasso.load(resourceId);
                request.into(aspectRatioImageView);
            } else {
                UrlBanner urlBanner = (UrlBanner) this.banner;
                // The four branches cover each combination of placeholder and error drawable, and
                // each attaches only the drawables that are set before loading into the view.
                if (urlBanner.getErrorDrawable() == null && urlBanner.getPlaceholderDrawable() == null) {
                    RequestCreator request = Picasso.get().load(urlBanner.getUrl());
                    request.into(aspectRatioImageView);
                } else if (urlBanner.getPlaceholderDrawable() != null && urlBanner.getErrorDrawable() != null) {
                    RequestCreator request = Picasso.get().load(urlBanner.getUrl());
                    request.placeholder(urlBanner.getPlaceholderDrawable());
                    request.error(urlBanner.getErrorDrawable());
                    request.into(aspectRatioImageView);
                } else if (urlBanner.getErrorDrawable() != null) {
                    RequestCreator request = Picasso.get().load(urlBanner.getUrl());
                    request.error(urlBanner.getErrorDrawable());
                    request.into(aspectRatioImageView);
                } else if (urlBanner.getPlaceholderDrawable() != null) {
                    RequestCreator request = Picasso.get().load(urlBanner.getUrl());
                    request.placeholder(urlBanner.getPlaceholderDrawable());
                    request.into(aspectRatioImageView);
                }
            }
            // An item rebuilt from a parcel carries no listeners, because they are not written to
            // it, so this may pass null and leave the view without touch handling.
            aspectRatioImageView.setOnTouchListener(this.banner.getTouchListener());
            aspectRatioImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is looked up at click time rather than when the view is built;
                    // without one the click does nothing, and with one it receives the item's
                    // position.
                    BannerActionListener actionListener = banner.getActionListener();
                    if (actionListener != null) {
                        actionListener.onBannerClick(banner.getPosition());
                    }
                }
            });
            return aspectRatioImageView;
        }
        throw new RuntimeException("banner cannot be null");
    }
}

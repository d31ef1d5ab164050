/*
 * A banner whose image is fetched from a URL, with optional placeholder and error drawables that
 * BannerFragment hands to Picasso. Parceling writes the base BannerItem fields, then the URL, then
 * the placeholder and error images as bitmaps in that order. The parcel constructor reads them
 * back in the same order and wraps each non-null bitmap in a new BitmapDrawable. The public
 * constructor sets only the URL, so both drawables start out null.
 */
package com.velrania.maker.design.photo.editor.gallery;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class UrlBanner extends BannerItem implements Parcelable {

    private Drawable errorImage;
    private Drawable placeholder;
    private String url;

    /**
     * The base fields are read first, then the url, matching the order that writeToParcel writes.
     */
    protected UrlBanner(Parcel in) {
        super(in);
        this.url = in.readString();
        // A null written for an unset drawable comes back as null here, so the drawable stays null
        // and BannerFragment skips it.
        Bitmap placeholderBitmap = (Bitmap) in.readValue(Bitmap.class.getClassLoader());
        this.placeholder = placeholderBitmap == null ? null : new BitmapDrawable(placeholderBitmap);
        Bitmap errorBitmap = (Bitmap) in.readValue(Bitmap.class.getClassLoader());
        this.errorImage = errorBitmap == null ? null : new BitmapDrawable(errorBitmap);
    }

    /**
     * The base fields keep their defaults: position 0, scale type CENTER_CROP and no listeners.
     */
    public UrlBanner(String str) {
        this.url = str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Drawable getErrorDrawable() {
        return this.errorImage;
    }

    public Drawable getPlaceholderDrawable() {
        return this.placeholder;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.url);
        // Each drawable is written as its bitmap, or as null when it is unset. It must be a
        // BitmapDrawable, or the cast throws ClassCastException.
        Drawable drawable = this.placeholder;
        if (drawable != null) {
            parcel.writeValue(((BitmapDrawable) drawable).getBitmap());
        } else {
            parcel.writeValue(null);
        }
        Drawable drawable2 = this.errorImage;
        if (drawable2 != null) {
            parcel.writeValue(((BitmapDrawable) drawable2).getBitmap());
        } else {
            parcel.writeValue(null);
        }
    }

    public static final Creator<UrlBanner> CREATOR = new UrlBannerCreator();

    private static class UrlBannerCreator implements Creator<UrlBanner> {

        @Override
        public UrlBanner createFromParcel(Parcel parcel) {
            return new UrlBanner(parcel);
        }

        @Override
        public UrlBanner[] newArray(int i) {
            return new UrlBanner[i];
        }
    }
}

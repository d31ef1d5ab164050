package com.velrania.maker.design.photo.editor.gallery;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Banner loaded from a URL, with an optional placeholder and an optional error drawable.
 */
public class UrlBanner extends BannerItem implements Parcelable {

    private Drawable errorImage;
    private Drawable placeholder;
    private String url;

    /**
     * The url is read first, matching the first value that writeToParcel writes.
     */
    protected UrlBanner(Parcel in) {
        this.url = in.readString();
        this.placeholder = (Drawable) in.readValue(Drawable.class.getClassLoader());
        this.errorImage = (Drawable) in.readValue(Drawable.class.getClassLoader());
    }

    /**
     * Sets only the url. Both drawables stay null, so BannerFragment loads it with no placeholder
     * and no error image.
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
        parcel.writeString(this.url);
        // Each drawable is written only when it is non-null. It must be a BitmapDrawable, or the
        // cast throws ClassCastException.
        Drawable drawable = this.placeholder;
        if (drawable != null) {
            parcel.writeParcelable(((BitmapDrawable) drawable).getBitmap(),i);
        }
        Drawable drawable2 = this.errorImage;
        if (drawable2 != null) {
            parcel.writeParcelable(((BitmapDrawable) drawable2).getBitmap(),i);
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

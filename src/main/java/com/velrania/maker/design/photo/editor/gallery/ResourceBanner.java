/*
 * A banner whose image is a drawable resource id, which BannerFragment loads through Picasso. It
 * parcels the base BannerItem fields followed by the id boxed as an Integer, and CREATOR rebuilds
 * it through the protected parcel constructor.
 */
package com.velrania.maker.design.photo.editor.gallery;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class ResourceBanner extends BannerItem implements Parcelable {

    private int resourceId;

    /**
     * Type, position and scale type are read by the BannerItem constructor, then the resource id.
     */
    protected ResourceBanner(Parcel in) {
        super(in);
        // Unboxes the value read by readValue, which must be the Integer that writeToParcel wrote,
        // or the cast or unboxing throws.
        this.resourceId = (Integer) in.readValue(Drawable.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getResourceId() {
        return this.resourceId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeValue(Integer.valueOf(this.resourceId));
    }

    public static final Creator<ResourceBanner> CREATOR = new ResourceBannerCreator();

    private static class ResourceBannerCreator implements Creator<ResourceBanner> {

        @Override
        public ResourceBanner createFromParcel(Parcel parcel) {
            return new ResourceBanner(parcel);
        }

        @Override
        public ResourceBanner[] newArray(int i) {
            return new ResourceBanner[i];
        }
    }
}

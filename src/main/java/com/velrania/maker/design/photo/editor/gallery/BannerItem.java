/*
 * Holds the base data for a banner: a list position, a type code, the image scale type
 * (CENTER_CROP by default), and optional touch and click listeners. It moves between components as
 * a Parcelable, but only type, position and scale type are written, so an item rebuilt from a
 * parcel has null listeners. Subclasses append their own fields after these three and read them
 * back in the same order.
 */
package com.velrania.maker.design.photo.editor.gallery;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import com.velrania.maker.design.photo.editor.listener.BannerActionListener;

public class BannerItem implements Parcelable {

    private int position;
    private int type;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private BannerActionListener actionListener;
    private View.OnTouchListener touchListener;

    public BannerItem() {
    }

    /**
     * Reads type, then position, then scale type; this order must match writeToParcel, and
     * subclass constructors continue reading from where this one stops.
     */
    public BannerItem(Parcel in) {
        this.type = in.readInt();
        this.position = in.readInt();
        this.scaleType = (ImageView.ScaleType) in.readValue(ImageView.ScaleType.class.getClassLoader());

    }

    public BannerActionListener getActionListener() {
        return this.actionListener;
    }

    public View.OnTouchListener getTouchListener() {
        return this.touchListener;
    }

    public int getPosition() {
        return this.position;
    }

    public ImageView.ScaleType getScaleType() {
        return this.scaleType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns this so calls can be chained with setPosition; setTouchListener returns nothing.
     */
    public BannerItem setActionListener(BannerActionListener bannerActionListener) {
        this.actionListener = bannerActionListener;
        return this;
    }

    public void setTouchListener(View.OnTouchListener onTouchListener) {
        this.touchListener = onTouchListener;
    }

    public BannerItem setPosition(int i) {
        this.position = i;
        return this;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.type);
        parcel.writeInt(this.position);
        // The enum is written as a Serializable value, which readValue in the parcel constructor
        // turns back into a ScaleType.
        parcel.writeValue(this.scaleType);
    }

    public static final Creator<BannerItem> CREATOR = new BannerItemCreator();

    private static class BannerItemCreator implements Creator<BannerItem> {

        @Override
        public BannerItem createFromParcel(Parcel parcel) {
            return new BannerItem(parcel);
        }

        @Override
        public BannerItem[] newArray(int i) {
            return new BannerItem[i];
        }
    }
}

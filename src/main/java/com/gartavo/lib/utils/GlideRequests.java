/*
 * Glide RequestManager whose request builders are GlideRequestBuilder. The override of as creates
 * every builder, and the superclass's asBitmap, asDrawable and load build on as, so their casts
 * hold. setRequestOptions makes sure the stored options are GlideRequestOptions. GlideUtils.with
 * casts the result of Glide.with to this class.
 */
package com.gartavo.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;

@SuppressWarnings({"WeakerAccess", "UnusedReturnValue", "RedundantSuppression"})
public class GlideRequests extends RequestManager {
    public GlideRequests(com.bumptech.glide.Glide glide, Lifecycle lifecycle, RequestManagerTreeNode node, Context context) {
        super(glide, lifecycle, node, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    public GlideRequestBuilder<Drawable> loadFile(File file) {
        // A separate name rather than an override of load(File); it returns the superclass's
        // load(File) cast to GlideRequestBuilder.
        return (GlideRequestBuilder) super.load(file);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String str) {
        return (GlideRequestBuilder) super.load(str);
    }

    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions options) {
        // Options of any other type are copied into a new GlideRequestOptions first, so super.setRequestOptions
        // always receives that type.
        if (!(options instanceof GlideRequestOptions)) {
            options = new GlideRequestOptions().apply(options);
        }
        super.setRequestOptions(options);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> cls) {
        // Passes this manager as the requests argument, so the builder's requests go through this
        // manager.
        return new GlideRequestBuilder(this.glide, this, cls, this.context);
    }
}

package com.gartavo.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.k;
import com.bumptech.glide.o.h_2;
import com.bumptech.glide.o.m;

import java.io.File;

@SuppressWarnings({"WeakerAccess", "UnusedReturnValue", "RedundantSuppression"})
public class GlideRequests extends k {
    public GlideRequests(com.bumptech.glide.c_2 glide, h_2 lifecycle, m node, Context context) {
        super(glide, lifecycle, node, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> j() {
        return (GlideRequestBuilder) super.j();
    }

    @Override
    public GlideRequestBuilder<Drawable> k() {
        return (GlideRequestBuilder) super.k();
    }

    public GlideRequestBuilder<Drawable> loadFile(File file) {
        return (GlideRequestBuilder) super.p(file);
    }

    @Override
    public GlideRequestBuilder<Drawable> q(String str) {
        return (GlideRequestBuilder) super.q(str);
    }

    @Override
    protected void v(com.bumptech.glide.r.f_2 options) {
        // Options of any other type are copied into a new GlideRequestOptions first, so super.v
        // always receives that type.
        if (!(options instanceof GlideRequestOptions)) {
            options = new GlideRequestOptions().a(options);
        }
        super.v(options);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> i(Class<ResourceType> cls) {
        // Builds a GlideRequestBuilder directly, so every builder from this manager is of that
        // type, which the casts above rely on.
        return new GlideRequestBuilder(this.b, this, cls, this.c);
    }
}

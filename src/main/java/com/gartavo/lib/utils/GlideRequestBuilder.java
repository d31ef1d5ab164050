/*
 * Narrows the return types of Glide's RequestBuilder so that chained calls keep the
 * GlideRequestBuilder type. Each option override calls the superclass and casts the result. The
 * cast holds because the superclass returns either this builder or a copy made through clone, and
 * that copy keeps the runtime class. Instances come only from GlideRequests.as, which passes its
 * glide, itself and its context.
 */
package com.gartavo.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;

/**
 * Cloneable lets super.clone() copy the builder field by field, and the copy stays a
 * GlideRequestBuilder, which the casts in clone and cloneRequest rely on.
 */
@SuppressWarnings("UnusedReturnValue")
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private; GlideRequests.as creates these and passes itself as the requests argument.
     */
    GlideRequestBuilder(com.bumptech.glide.Glide glide, RequestManager requests, Class<TranscodeType> cls, Context context) {
        super(glide, requests, cls, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> value) {
        // addListener and the three load overloads return this instead of the superclass's result, so later calls act on
        // this same instance.
        super.addListener(value);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> other) {
        // Only options that are set on other overwrite values here; the cast only narrows the
        // type.
        return (GlideRequestBuilder) super.apply(other);
    }

    /**
     * Same as super.clone(), but named so that it does not clash with the clone override below.
     */
    public GlideRequestBuilder<TranscodeType> cloneRequest() {
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    public GlideRequestBuilder<TranscodeType> clone() {
        // Returns a separate builder, so later changes to the copy leave this one as it was.
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> decode(Class<?> cls) {
        return (GlideRequestBuilder) super.decode(cls);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy value) {
        return (GlideRequestBuilder) super.diskCacheStrategy(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy value) {
        return (GlideRequestBuilder) super.downsample(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(File file) {
        // Unlike the option setters, this discards super.load's result and returns this builder.
        super.load(file);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object obj) {
        super.load(obj);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String str) {
        super.load(str);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (GlideRequestBuilder) super.optionalCircleCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> override(int first, int second) {
        // Target size in pixels, width first and then height.
        return (GlideRequestBuilder) super.override(first, second);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(int value) {
        // value is a drawable resource id shown while the load is running.
        return (GlideRequestBuilder) super.placeholder(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> priority(Priority value) {
        return (GlideRequestBuilder) super.priority(value);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> signature(com.bumptech.glide.load.Key value) {
        return (GlideRequestBuilder) super.signature(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float value) {
        // Scales the target size; for example, 0.5 on a 200x100 view loads the image at 100x50.
        return (GlideRequestBuilder) super.sizeMultiplier(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
        // true keeps this load out of the memory cache.
        return (GlideRequestBuilder) super.skipMemoryCache(flag);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> bitmapOption) {
        // The transformation is applied to the decoded Bitmap.
        return (GlideRequestBuilder) super.transform(bitmapOption);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequestBuilder) super.useAnimationPool(flag);
    }
}

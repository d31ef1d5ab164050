package com.gartavo.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.g_2;
import com.bumptech.glide.j;
import com.bumptech.glide.k;
import com.bumptech.glide.load.h_2;
import com.bumptech.glide.load.m;
import com.bumptech.glide.load.p.d.l;

import java.io.File;

/**
 * Every override delegates to the superclass and narrows the return type, so chained calls stay
 * GlideRequestBuilder. The casts are unchecked and hold only while the superclass returns this
 * builder or another of this type.
 */
@SuppressWarnings("UnusedReturnValue")
public class GlideRequestBuilder<TranscodeType> extends j<TranscodeType> implements Cloneable {
    /**
     * Package-private; GlideRequests.i creates these and passes itself as the requests argument.
     */
    GlideRequestBuilder(com.bumptech.glide.c_2 glide, k requests, Class<TranscodeType> cls, Context context) {
        super(glide, requests, cls, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> j0(com.bumptech.glide.r.e_2<TranscodeType> value) {
        // j0, x0, y0 and z0 return this instead of the superclass's result, so later calls act on
        // this same instance.
        super.j0(value);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.r.a<?> other) {
        return (GlideRequestBuilder) super.a(other);
    }

    /**
     * Same as super.c(), but named so that it does not clash with the clone override below.
     */
    public GlideRequestBuilder<TranscodeType> cloneRequest() {
        return (GlideRequestBuilder) super.c();
    }

    @Override
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> e(Class<?> cls) {
        return (GlideRequestBuilder) super.e(cls);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> f(com.bumptech.glide.load.n.j value) {
        return (GlideRequestBuilder) super.f(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> g(l value) {
        return (GlideRequestBuilder) super.g(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> x0(File file) {
        super.x0(file);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> y0(Object obj) {
        super.y0(obj);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> z0(String str) {
        super.z0(str);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> M() {
        return (GlideRequestBuilder) super.M();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> N() {
        return (GlideRequestBuilder) super.N();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> O() {
        return (GlideRequestBuilder) super.O();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> S(int first, int second) {
        return (GlideRequestBuilder) super.S(first, second);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> U(int value) {
        return (GlideRequestBuilder) super.U(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> V(g_2 value) {
        return (GlideRequestBuilder) super.V(value);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> Z(h_2<Y> option, Y value) {
        return (GlideRequestBuilder) super.Z(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a0(com.bumptech.glide.load.g_2 value) {
        return (GlideRequestBuilder) super.a0(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b0(float value) {
        return (GlideRequestBuilder) super.b0(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> d0(boolean flag) {
        return (GlideRequestBuilder) super.d0(flag);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> e0(m<Bitmap> bitmapOption) {
        return (GlideRequestBuilder) super.e0(bitmapOption);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i0(boolean flag) {
        return (GlideRequestBuilder) super.i0(flag);
    }
}

package com.gartavo.lib.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.load.g_2;
import com.bumptech.glide.load.h_2;
import com.bumptech.glide.load.m;
import com.bumptech.glide.load.n.j;
import com.bumptech.glide.load.p.d.l;

/**
 * Every override calls the superclass and narrows the return type, so chained calls stay
 * GlideRequestOptions without casts at call sites. GlideRequests relies on this type when it
 * passes options on.
 */
@SuppressWarnings("WeakerAccess")
public final class GlideRequestOptions extends com.bumptech.glide.r.f_2 implements Cloneable {

    @Override
    public <Y> GlideRequestOptions Z(h_2<Y> option, Y value) {
        return (GlideRequestOptions) super.Z(option, value);
    }

    @Override
    public GlideRequestOptions a0(g_2 value) {
        return (GlideRequestOptions) super.a0(value);
    }

    @Override
    public GlideRequestOptions b0(float value) {
        return (GlideRequestOptions) super.b0(value);
    }

    @Override
    public GlideRequestOptions d0(boolean flag) {
        return (GlideRequestOptions) super.d0(flag);
    }

    @Override
    public GlideRequestOptions e0(m<Bitmap> bitmapOption) {
        return (GlideRequestOptions) super.e0(bitmapOption);
    }

    @Override
    public GlideRequestOptions i0(boolean flag) {
        return (GlideRequestOptions) super.i0(flag);
    }

    @Override
    public GlideRequestOptions a(com.bumptech.glide.r.a<?> other) {
        return (GlideRequestOptions) super.a(other);
    }

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions e(Class<?> cls) {
        return (GlideRequestOptions) super.e(cls);
    }

    @Override
    public GlideRequestOptions f(j value) {
        return (GlideRequestOptions) super.f(value);
    }

    @Override
    public GlideRequestOptions g(l value) {
        return (GlideRequestOptions) super.g(value);
    }

    @Override
    public GlideRequestOptions K() {
        // Returns this rather than the superclass's result, so the chain continues on this same
        // object.
        super.K();
        return this;
    }

    @Override
    public GlideRequestOptions M() {
        return (GlideRequestOptions) super.M();
    }

    @Override
    public GlideRequestOptions N() {
        return (GlideRequestOptions) super.N();
    }

    @Override
    public GlideRequestOptions O() {
        return (GlideRequestOptions) super.O();
    }

    @Override
    public GlideRequestOptions S(int first, int second) {
        return (GlideRequestOptions) super.S(first, second);
    }

    @Override
    public GlideRequestOptions U(int value) {
        return (GlideRequestOptions) super.U(value);
    }

    @Override
    public GlideRequestOptions V(com.bumptech.glide.g_2 value) {
        return (GlideRequestOptions) super.V(value);
    }
}

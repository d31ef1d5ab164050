/*
 * applyOptions, registerComponents and isManifestParsingEnabled delegate directly to the single
 * MyAppGlideModule built in the constructor, so options, components and the manifest choice all
 * come from that module. getRequestManagerFactory hands Glide a factory that it uses whenever it
 * needs a new RequestManager.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.gartavo.lib.utils.GlideRequests;
import com.gartavo.lib.utils.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The app module Glide looks up by this name: hands options and components to MyAppGlideModule, and
 * has every RequestManager built as the project's GlideRequests.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyAppGlideModule appGlideModule;

    /**
     * The context argument is not read; the delegate is built with its no-argument constructor.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new MyAppGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // When this is true, Glide also loads modules declared in the manifest; the answer comes
        // from the delegate.
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no module class is excluded from registration.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The factory holds no state, so a new one each call behaves the same.
        return new GlideRequestsFactory();
    }

    /** Builds GlideRequests, so GlideUtils can cast what Glide.with returns. */
    static final class GlideRequestsFactory implements RequestManagerRetriever.RequestManagerFactory {
        @Override
        public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
                                    Context context) {
            return new GlideRequests(glide, lifecycle, treeNode, context);
        }
    }
}

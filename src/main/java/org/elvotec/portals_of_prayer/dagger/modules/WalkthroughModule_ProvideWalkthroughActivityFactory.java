/*
 * Supplies the WalkthroughActivity that WalkthroughModule.provideWalkthroughActivity() returns,
 * typed as that class rather than as plain Activity, through get() or through the static method.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.elvotec.portals_of_prayer.walkthrough.WalkthroughActivity;

public final class WalkthroughModule_ProvideWalkthroughActivityFactory implements Factory<WalkthroughActivity> {
    private final WalkthroughModule module;

    public WalkthroughModule_ProvideWalkthroughActivityFactory(final WalkthroughModule module) {
        this.module = module;
    }

    @Override
    public WalkthroughActivity get() {
        // Each get() asks the module again and stores nothing. A null activity throws
        // NullPointerException instead of being injected.
        return Preconditions.checkNotNull(module.provideWalkthroughActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static WalkthroughModule_ProvideWalkthroughActivityFactory create(final WalkthroughModule module) {
        return new WalkthroughModule_ProvideWalkthroughActivityFactory(module);
    }

    /**
     * Applies the same non-null check to the module instance passed in, with no factory needed.
     */
    public static WalkthroughActivity proxyProvideWalkthroughActivity(final WalkthroughModule instance) {
        return Preconditions.checkNotNull(instance.provideWalkthroughActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

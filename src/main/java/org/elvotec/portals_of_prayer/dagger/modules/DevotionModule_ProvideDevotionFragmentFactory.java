/*
 * Supplies a DevotionFragment to the dependency graph by asking the DevotionModule it holds, and
 * throws a NullPointerException with a fixed message instead of handing out null.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.elvotec.portals_of_prayer.main.fragments.DevotionFragment;

public final class DevotionModule_ProvideDevotionFragmentFactory implements Factory<DevotionFragment> {
    private final DevotionModule module;

    public DevotionModule_ProvideDevotionFragmentFactory(final DevotionModule module) {
        this.module = module;
    }

    /**
     * Calls the module again on each get() and keeps nothing itself, so the caller receives
     * whatever provideDevotionFragment returns at that moment.
     */
    @Override
    public DevotionFragment get() {
        return Preconditions.checkNotNull(module.provideDevotionFragment(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DevotionModule_ProvideDevotionFragmentFactory create(final DevotionModule module) {
        return new DevotionModule_ProvideDevotionFragmentFactory(module);
    }

    /**
     * Static form for callers that already hold a module instance; it applies the same null check
     * as get().
     */
    public static DevotionFragment proxyProvideDevotionFragment(final DevotionModule instance) {
        return Preconditions.checkNotNull(instance.provideDevotionFragment(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

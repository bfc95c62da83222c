/*
 * Supplies the DevotionQuartersActivity from DevotionQuartersActivityModule as a Factory, and
 * throws rather than returning null.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.elvotec.portals_of_prayer.toc.DevotionQuartersActivity;

/**
 * Its only state is the module reference, which is fixed at construction and reused by every
 * get().
 */
public final class DevotionQuartersActivityModule_ProvideDevotionQuartersActivityFactory implements Factory<DevotionQuartersActivity> {
    private final DevotionQuartersActivityModule module;

    public DevotionQuartersActivityModule_ProvideDevotionQuartersActivityFactory(final DevotionQuartersActivityModule module) {
        this.module = module;
    }

    /**
     * Each call goes back to the module, so the result is whatever provideDevotionQuartersActivity
     * yields at that moment.
     */
    @Override
    public DevotionQuartersActivity get() {
        return Preconditions.checkNotNull(module.provideDevotionQuartersActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DevotionQuartersActivityModule_ProvideDevotionQuartersActivityFactory create(final DevotionQuartersActivityModule module) {
        return new DevotionQuartersActivityModule_ProvideDevotionQuartersActivityFactory(module);
    }

    /**
     * Static variant that takes the module as an argument; the null check matches get().
     */
    public static DevotionQuartersActivity proxyProvideDevotionQuartersActivity(final DevotionQuartersActivityModule instance) {
        return Preconditions.checkNotNull(instance.provideDevotionQuartersActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Exposes the devotion ID string from DevotionModule as a Factory; get() forwards the module's
 * value as is.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import dagger.internal.Factory;

public final class DevotionModule_ProvideDevotionIDFactory implements Factory<String> {
    private final DevotionModule module;

    public DevotionModule_ProvideDevotionIDFactory(final DevotionModule module) {
        this.module = module;
    }

    /**
     * Unlike its sibling factories, this applies no null check, so a null from provideDevotionID
     * passes straight through.
     */
    @Override
    public String get() {
        return module.provideDevotionID();
    }

    public static DevotionModule_ProvideDevotionIDFactory create(final DevotionModule module) {
        return new DevotionModule_ProvideDevotionIDFactory(module);
    }
}

/*
 * Supplies the Activity that DevotionQuartersActivityModule.provideActivity() returns, either for
 * injection through the Factory interface or for direct use through the static method.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DevotionQuartersActivityModule_ProvideActivityFactory implements Factory<Activity> {
    private final DevotionQuartersActivityModule module;

    public DevotionQuartersActivityModule_ProvideActivityFactory(final DevotionQuartersActivityModule module) {
        this.module = module;
    }

    @Override
    public Activity get() {
        // The module is asked on every get() and this class keeps nothing. A null Activity throws
        // NullPointerException rather than reaching the injection site.
        return Preconditions.checkNotNull(module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only wraps the module; no Activity is resolved until get() runs.
     */
    public static DevotionQuartersActivityModule_ProvideActivityFactory create(final DevotionQuartersActivityModule module) {
        return new DevotionQuartersActivityModule_ProvideActivityFactory(module);
    }

    public static Activity proxyProvideActivity(final DevotionQuartersActivityModule instance) {
        return Preconditions.checkNotNull(instance.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

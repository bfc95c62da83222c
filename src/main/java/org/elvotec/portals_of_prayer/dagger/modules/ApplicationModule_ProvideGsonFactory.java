/*
 * Hands out the Gson instance from ApplicationModule.provideGson. It needs no other dependency.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideGsonFactory implements Factory<Gson> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideGsonFactory(final ApplicationModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        // Each call asks the module again; a null return throws NullPointerException instead of
        // reaching an injection site.
        return Preconditions.checkNotNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvideGsonFactory create(final ApplicationModule module) {
        return new ApplicationModule_ProvideGsonFactory(module);
    }

    public static Gson proxyProvideGson(final ApplicationModule instance) {
        return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

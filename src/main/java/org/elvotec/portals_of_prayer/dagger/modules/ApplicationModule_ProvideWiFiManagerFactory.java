/*
 * Supplies the WifiManager that ApplicationModule.provideWiFiManager() builds from a Context,
 * either through the Factory interface for injection or through a static method for callers that
 * already hold the module and a Context.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import android.content.Context;
import android.net.wifi.WifiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideWiFiManagerFactory implements Factory<WifiManager> {
    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvideWiFiManagerFactory(final ApplicationModule module, final Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public WifiManager get() {
        // The Context provider is asked again on every get() and the module is called each time. A
        // null manager throws NullPointerException instead of being injected.
        return Preconditions.checkNotNull(module.provideWiFiManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvideWiFiManagerFactory create(final ApplicationModule module, final Provider<Context> contextProvider) {
        return new ApplicationModule_ProvideWiFiManagerFactory(module, contextProvider);
    }

    public static WifiManager proxyProvideWiFiManager(final ApplicationModule instance, final Context context) {
        return Preconditions.checkNotNull(instance.provideWiFiManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}

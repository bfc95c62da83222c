/*
 * Supplies the remote endpoint string from ApplicationModule.provideRemoteEndpoint, and throws
 * NullPointerException instead of letting a null URL into the graph.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideRemoteEndpointFactory implements Factory<String> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideRemoteEndpointFactory(final ApplicationModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        // Asks the module again on every call, so the string reflects whatever the module returns
        // at that time.
        return Preconditions.checkNotNull(module.provideRemoteEndpoint(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvideRemoteEndpointFactory create(final ApplicationModule module) {
        return new ApplicationModule_ProvideRemoteEndpointFactory(module);
    }

    public static String proxyProvideRemoteEndpoint(final ApplicationModule instance) {
        return Preconditions.checkNotNull(instance.provideRemoteEndpoint(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Supplies ResourceFragmentArgs from ResourceModule as a Factory, and rejects a null result with a
 * NullPointerException.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.elvotec.portals_of_prayer.resources.fragments.ResourceFragmentArgs;

public final class ResourceModule_ProvideNavArgsFactory implements Factory<ResourceFragmentArgs> {
    private final ResourceModule module;

    public ResourceModule_ProvideNavArgsFactory(final ResourceModule module) {
        this.module = module;
    }

    /**
     * Calls provideNavArgs afresh on each get(), so nothing obtained earlier is reused by this
     * factory.
     */
    @Override
    public ResourceFragmentArgs get() {
        return Preconditions.checkNotNull(module.provideNavArgs(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ResourceModule_ProvideNavArgsFactory create(final ResourceModule module) {
        return new ResourceModule_ProvideNavArgsFactory(module);
    }

    /**
     * Static path that takes the module as an argument, with an identical null check.
     */
    public static ResourceFragmentArgs proxyProvideNavArgs(final ResourceModule instance) {
        return Preconditions.checkNotNull(instance.provideNavArgs(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Lets Dagger obtain a ResourceFragment from a ResourceModule instance. Each get() calls the
 * module's provideResourceFragment again, and Preconditions.checkNotNull throws a
 * NullPointerException with the given message if that call returns null.
 */
package org.elvotec.portals_of_prayer.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.elvotec.portals_of_prayer.resources.fragments.ResourceFragment;

/**
 * Supplies the ResourceFragment that ResourceModule.provideResourceFragment() returns.
 */
public final class ResourceModule_ProvideResourceFragmentFactory implements Factory<ResourceFragment> {
    /**
     * No fragment is cached here, so each get() gets whatever the module returns at that moment.
     */
    private final ResourceModule module;

    public ResourceModule_ProvideResourceFragmentFactory(final ResourceModule module) {
        this.module = module;
    }

    @Override
    public ResourceFragment get() {
        return Preconditions.checkNotNull(module.provideResourceFragment(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ResourceModule_ProvideResourceFragmentFactory create(final ResourceModule module) {
        return new ResourceModule_ProvideResourceFragmentFactory(module);
    }

    /**
     * Makes the same null-checked call on a module instance without building a factory first.
     */
    public static ResourceFragment proxyProvideResourceFragment(final ResourceModule instance) {
        return Preconditions.checkNotNull(instance.provideResourceFragment(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
